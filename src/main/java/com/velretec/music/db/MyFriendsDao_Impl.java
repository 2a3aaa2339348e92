/*
 * Stores the app user's friend list as rows of the `users` table and reads it back, using a
 * RoomDatabase passed in by the caller. The constructor builds four reusable statements: an insert
 * that binds all 29 columns of a User by position, a delete and an update keyed on id, and a bulk
 * delete of friend rows. Every write runs in its own transaction that commits only when no
 * exception escapes, so a failing batch leaves the table as it was. The is_my_friend column, which
 * the list insert sets to 1, is what clean() and all() use to tell friend rows apart from other
 * rows in the same table.
 */
package com.velretec.music.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velretec.music.retrofit.api.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

/**
 * Holds no changing state of its own beyond the database handle and the statement helpers, each
 * created once in the constructor and reused on every call.
 */
public final class MyFriendsDao_Impl implements MyFriendsDao {
  /**
   * Database that every statement and transaction here runs against; the same instance is handed
   * to each helper below, so their statements run inside the transactions opened by this class.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;
  /**
   * Fixed statement that removes every friend row; clean() acquires and releases it on each call
   * instead of building a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  public MyFriendsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts with a unique constraint on the table is
    // replaced by the new one instead of the insert failing, so writing a fresh friend list over
    // an old one does not abort.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users` (`id`,`first_name`,`last_name`,`screen_name`,`nickname`,`deactivated`,`online`,`online_mobile`,`online_app`,`photo_50`,`photo_100`,`photo_200`,`status`,`birthday`,`verified`,`sex`,`is_friend`,`has_mobile`,`is_closed`,`can_access_closed`,`can_see_audio`,`mobile_phone`,`home_phone`,`skype`,`facebook`,`twitter`,`instagram`,`friend_rank`,`is_my_friend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
        // bindString does not accept null, so a null field becomes SQL NULL through bindNull; the
        // same pattern repeats for every text column.
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.screen_name);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.deactivated == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deactivated);
        }
        // SQLite has no boolean type, so each boolean field is stored as 1 or 0.
        final int _tmp = value.online ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.online_mobile ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // online_app and sex are ints bound as they are, with no mapping.
        stmt.bindLong(9, value.online_app);
        if (value.photo_50 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.photo_200);
        }
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.status);
        }
        if (value.birthday == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthday);
        }
        final int _tmp_2 = value.verified ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.sex);
        final int _tmp_3 = value.is_friend ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4 = value.has_mobile ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5 = value.is_closed ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6 = value.can_access_closed ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        final int _tmp_7 = value.can_see_audio ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        if (value.mobile_phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.mobile_phone);
        }
        if (value.home_phone == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.home_phone);
        }
        if (value.skype == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.skype);
        }
        if (value.facebook == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook);
        }
        if (value.twitter == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter);
        }
        if (value.instagram == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.instagram);
        }
        // friend_rank is stored unchanged; all() returns only rows where it is zero or more, so a
        // negative rank keeps a friend out of that list.
        stmt.bindLong(28, value.friend_rank);
        // This flag is what clean() deletes by and what all() filters on, together with
        // friend_rank.
        final int _tmp_8 = value.is_my_friend ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
      }
    };
    // Deletes by id alone, so the other fields of the passed User play no part; an id with no row
    // deletes nothing.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Unlike the insert, this statement has 30 placeholders: the 29 column values followed by the
    // id again for the WHERE clause. OR REPLACE lets the update overwrite a row it would clash
    // with on a unique constraint instead of aborting.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `users` SET `id` = ?,`first_name` = ?,`last_name` = ?,`screen_name` = ?,`nickname` = ?,`deactivated` = ?,`online` = ?,`online_mobile` = ?,`online_app` = ?,`photo_50` = ?,`photo_100` = ?,`photo_200` = ?,`status` = ?,`birthday` = ?,`verified` = ?,`sex` = ?,`is_friend` = ?,`has_mobile` = ?,`is_closed` = ?,`can_access_closed` = ?,`can_see_audio` = ?,`mobile_phone` = ?,`home_phone` = ?,`skype` = ?,`facebook` = ?,`twitter` = ?,`instagram` = ?,`friend_rank` = ?,`is_my_friend` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Setting id to the same value it is matched by leaves the id unchanged; a User whose id
        // has no row updates nothing.
        stmt.bindLong(1, value.id);
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.screen_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.screen_name);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        if (value.deactivated == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deactivated);
        }
        final int _tmp = value.online ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.online_mobile ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.online_app);
        if (value.photo_50 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photo_50);
        }
        if (value.photo_100 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.photo_100);
        }
        if (value.photo_200 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.photo_200);
        }
        if (value.status == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.status);
        }
        if (value.birthday == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthday);
        }
        final int _tmp_2 = value.verified ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.sex);
        final int _tmp_3 = value.is_friend ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4 = value.has_mobile ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5 = value.is_closed ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6 = value.can_access_closed ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        final int _tmp_7 = value.can_see_audio ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        if (value.mobile_phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.mobile_phone);
        }
        if (value.home_phone == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.home_phone);
        }
        if (value.skype == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.skype);
        }
        if (value.facebook == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook);
        }
        if (value.twitter == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter);
        }
        if (value.instagram == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.instagram);
        }
        stmt.bindLong(28, value.friend_rank);
        final int _tmp_8 = value.is_my_friend ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
        // The 30th placeholder fills WHERE `id` = ?, so the row chosen is the one with this User's
        // id.
        stmt.bindLong(30, value.id);
      }
    };
    // Takes no arguments, so the same compiled statement can be reused with nothing bound; it
    // removes only rows flagged as friends and leaves other users in the table.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users WHERE is_my_friend = 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(User item) {
    // Room's guard that throws if a coroutine transaction is open on this thread; every method
    // here begins with it.
    __db.assertNotSuspendingTransaction();
    // The transaction pattern used by every write: setTransactionSuccessful runs only after the
    // statement finishes, and endTransaction in finally commits if it ran and rolls back
    // otherwise.
    __db.beginTransaction();
    try {
      // Unlike insert(List), this does not set is_my_friend, so the row keeps whatever flag the
      // caller gave it; with false the row is neither returned by all() nor deleted by clean().
      __insertionAdapterOfUser.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(User item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-keyed delete; the count of removed rows that handle returns is dropped.
      __deletionAdapterOfUser.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<User> item) {
    // Rows stored through this DAO are the user's own friends, kept apart from UsersDao's rows.
    for (User user : item) {
      // The list is changed in place, so the caller's User objects keep is_my_friend = true
      // afterwards; this runs before the transaction, so it happens even if the insert then fails,
      // and a null list throws here before any database work.
      user.is_my_friend = true;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any row fails, endTransaction rolls back the rows
      // already written; an empty list opens and commits a transaction that writes nothing.
      __insertionAdapterOfUser.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<User> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each User by id in one transaction, so either all listed rows are removed or none
      // are.
      __deletionAdapterOfUser.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<User> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each User is matched on its own id; ids with no row are skipped without error, and a
      // failure on any row rolls back the whole batch.
      __updateAdapterOfUser.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared helper before the transaction and handed back in
    // finally after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public List<User> all() {
    // Only friend rows with a rank of zero or more, lowest rank first; e.g. stored ranks 5, -1 and
    // 0 give a list with rank 0 then rank 5. Rows with equal ranks come back in no fixed order.
    final String _sql = "SELECT * FROM users WHERE friend_rank >= 0 AND is_my_friend = 1 ORDER BY friend_rank";
    // Zero bind arguments, as the query has no placeholders; the pooled query object is handed
    // back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false asks for no in-memory copy of the cursor, and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from the
      // result throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfOnlineMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mobile");
      final int _cursorIndexOfOnlineApp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_app");
      final int _cursorIndexOfPhoto50 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_50");
      final int _cursorIndexOfPhoto100 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_100");
      final int _cursorIndexOfPhoto200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_200");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfHasMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_mobile");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfCanAccessClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "can_access_closed");
      final int _cursorIndexOfCanSeeAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "can_see_audio");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_phone");
      final int _cursorIndexOfHomePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "home_phone");
      final int _cursorIndexOfSkype = CursorUtil.getColumnIndexOrThrow(_cursor, "skype");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
      final int _cursorIndexOfInstagram = CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfFriendRank = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_rank");
      final int _cursorIndexOfIsMyFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_my_friend");
      // Sized by row count up front; with no matching rows the method returns an empty list, never
      // null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns are checked with isNull first so a SQL NULL becomes a Java null; this
        // repeats for every string field.
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.first_name = null;
        } else {
          _item.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.last_name = null;
        } else {
          _item.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfScreenName)) {
          _item.screen_name = null;
        } else {
          _item.screen_name = _cursor.getString(_cursorIndexOfScreenName);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _item.nickname = null;
        } else {
          _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
        if (_cursor.isNull(_cursorIndexOfDeactivated)) {
          _item.deactivated = null;
        } else {
          _item.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false; the same
        // holds for every boolean below.
        _item.online = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMobile);
        _item.online_mobile = _tmp_1 != 0;
        _item.online_app = _cursor.getInt(_cursorIndexOfOnlineApp);
        if (_cursor.isNull(_cursorIndexOfPhoto50)) {
          _item.photo_50 = null;
        } else {
          _item.photo_50 = _cursor.getString(_cursorIndexOfPhoto50);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto100)) {
          _item.photo_100 = null;
        } else {
          _item.photo_100 = _cursor.getString(_cursorIndexOfPhoto100);
        }
        if (_cursor.isNull(_cursorIndexOfPhoto200)) {
          _item.photo_200 = null;
        } else {
          _item.photo_200 = _cursor.getString(_cursorIndexOfPhoto200);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _item.birthday = null;
        } else {
          _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
        _item.verified = _tmp_2 != 0;
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _item.is_friend = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasMobile);
        _item.has_mobile = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.is_closed = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCanAccessClosed);
        _item.can_access_closed = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanSeeAudio);
        _item.can_see_audio = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
          _item.mobile_phone = null;
        } else {
          _item.mobile_phone = _cursor.getString(_cursorIndexOfMobilePhone);
        }
        if (_cursor.isNull(_cursorIndexOfHomePhone)) {
          _item.home_phone = null;
        } else {
          _item.home_phone = _cursor.getString(_cursorIndexOfHomePhone);
        }
        if (_cursor.isNull(_cursorIndexOfSkype)) {
          _item.skype = null;
        } else {
          _item.skype = _cursor.getString(_cursorIndexOfSkype);
        }
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.facebook = null;
        } else {
          _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        if (_cursor.isNull(_cursorIndexOfTwitter)) {
          _item.twitter = null;
        } else {
          _item.twitter = _cursor.getString(_cursorIndexOfTwitter);
        }
        if (_cursor.isNull(_cursorIndexOfInstagram)) {
          _item.instagram = null;
        } else {
          _item.instagram = _cursor.getString(_cursorIndexOfInstagram);
        }
        // Zero or more for every row here, because of the WHERE clause.
        _item.friend_rank = _cursor.getInt(_cursorIndexOfFriendRank);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsMyFriend);
        // True for every row this query returns, since it filters on is_my_friend = 1.
        _item.is_my_friend = _tmp_8 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released in finally, so an exception while mapping rows still frees
      // both.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps straight to a Java String, int or boolean, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
