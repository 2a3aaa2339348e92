/*
 * Persists Community objects in the `groups` table of a Room database and reads one back by id.
 * The constructor builds three statement adapters once: insert-or-replace, delete by id and update
 * by id. The insert and update adapters bind a Community's twelve fields to fixed parameter
 * positions, and each write method runs one adapter inside its own transaction. byId fills a
 * pooled one-argument query, maps the first cursor row field by field into a new Community, and
 * returns null when nothing matches. All adapters and queries share the single RoomDatabase passed
 * to the constructor.
 */
package com.velretec.music.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velretec.music.retrofit.api.model.Community;

import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

public final class GroupsDao_Impl implements GroupsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Community> __insertionAdapterOfCommunity;

  private final EntityDeletionOrUpdateAdapter<Community> __deletionAdapterOfCommunity;

  private final EntityDeletionOrUpdateAdapter<Community> __updateAdapterOfCommunity;

  public GroupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommunity = new EntityInsertionAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique column get overwritten instead of the
        // insert failing, so saving a group whose id is already stored refreshes that row.
        return "INSERT OR REPLACE INTO `groups` (`id`,`name`,`screen_name`,`is_closed`,`deactivated`,`is_admin`,`admin_level`,`type`,`photo_50`,`photo_100`,`photo_200`,`members_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        // Parameter positions follow the column list above, from 1 for id to 12 for members_count.
        // Each nullable string is checked first so that a null field is stored as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screen_name);
        }
        stmt.bindLong(4, value.is_closed);
        if (value.deactivated == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deactivated);
        }
        final int _tmp;
        // SQLite has no boolean type, so is_admin is stored as 1 for true and 0 for false, and
        // byId turns it back into a boolean.
        _tmp = value.is_admin ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.admin_level);
        stmt.bindLong(8, value.type);
        if (value.photo_50 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_200);
        }
        stmt.bindLong(12, value.members_count);
      }
    };
    this.__deletionAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so any Community carrying the right id deletes the row, whatever its
        // other fields hold.
        return "DELETE FROM `groups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a different row's unique column, that
        // other row is removed so this update can go ahead.
        return "UPDATE OR REPLACE `groups` SET `id` = ?,`name` = ?,`screen_name` = ?,`is_closed` = ?,`deactivated` = ?,`is_admin` = ?,`admin_level` = ?,`type` = ?,`photo_50` = ?,`photo_100` = ?,`photo_200` = ?,`members_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screen_name);
        }
        stmt.bindLong(4, value.is_closed);
        if (value.deactivated == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deactivated);
        }
        final int _tmp;
        _tmp = value.is_admin ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.admin_level);
        stmt.bindLong(8, value.type);
        if (value.photo_50 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_200);
        }
        stmt.bindLong(12, value.members_count);
        // The thirteenth parameter fills WHERE `id` = ?. It is the same value.id bound at position
        // 1, so the row keeps its id, and an object whose id has no row updates nothing.
        stmt.bindLong(13, value.id);
      }
    };
  }

  @Override
  public Community byId(int id) {
    // At most one group is returned: only the first cursor row is read, and null comes back when
    // no row has the given id.
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // The query comes from Room's shared pool with room for one argument, so the finally block
    // must release it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // read must run outside one.
    __db.assertNotSuspendingTransaction();
    // false stops Room from copying the cursor and null passes no cancellation signal. The cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of giving -1, so a schema mismatch fails here rather than during mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfAdminLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_level");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhoto50 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_50");
      final int _cursorIndexOfPhoto100 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_100");
      final int _cursorIndexOfPhoto200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_200");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "members_count");
      final Community _result;
      // moveToFirst is false on an empty result, and that is how an unknown id becomes a null
      // return.
      if(_cursor.moveToFirst()) {
        _result = new Community();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfScreenName)) {
          _result.screen_name = null;
        } else {
          _result.screen_name = _cursor.getString(_cursorIndexOfScreenName);
        }
        _result.is_closed = _cursor.getInt(_cursorIndexOfIsClosed);
        if (_cursor.isNull(_cursorIndexOfDeactivated)) {
          _result.deactivated = null;
        } else {
          _result.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
        _result.is_admin = _tmp != 0;
        _result.admin_level = _cursor.getInt(_cursorIndexOfAdminLevel);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfPhoto50)) {
          _result.photo_50 = null;
        } else {
          _result.photo_50 = _cursor.getString(_cursorIndexOfPhoto50);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto100)) {
          _result.photo_100 = null;
        } else {
          _result.photo_100 = _cursor.getString(_cursorIndexOfPhoto100);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto200)) {
          _result.photo_200 = null;
        } else {
          _result.photo_200 = _cursor.getString(_cursorIndexOfPhoto200);
        }
        _result.members_count = _cursor.getInt(_cursorIndexOfMembersCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(List<Community> vararg) {
    __db.assertNotSuspendingTransaction();
    // All objects in the list are updated in one transaction. If any statement throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __updateAdapterOfCommunity.handleMultiple(vararg);
      // This must come after the work and before endTransaction; without it endTransaction rolls
      // back even when every statement succeeded.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Community> vararg) {
    __db.assertNotSuspendingTransaction();
    // This uses the same all-or-nothing transaction as update, deleting each object's row by id.
    // An id with no stored row simply deletes nothing.
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunity.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Community> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item goes through INSERT OR REPLACE, so a duplicate id in the list, or one already
      // stored, ends up holding the values written last.
      __insertionAdapterOfCommunity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Community obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single delete runs inside a transaction, so it follows the same commit-or-rollback
      // steps as the list methods.
      __deletionAdapterOfCommunity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Community item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list is empty because every field binds directly as a long, a string or NULL, so no
   * converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
