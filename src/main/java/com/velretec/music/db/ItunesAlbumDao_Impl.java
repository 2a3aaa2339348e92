/*
 * Stores ItunesAlbum objects in the itunes_albums table and reads one back by its audio_id key.
 * The constructor builds three adapters, for insert-or-replace, delete and update, plus one
 * reusable statement that deletes every row. The insert and update adapters bind an album's
 * collectionId and three strings. Each write runs in its own transaction on the shared
 * RoomDatabase. get maps the first matching row into a new ItunesAlbum, or returns null when there
 * is none.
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

import com.velretec.music.retrofit.api.itunes.ItunesAlbum;

import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

public final class ItunesAlbumDao_Impl implements ItunesAlbumDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItunesAlbum> __insertionAdapterOfItunesAlbum;

  private final EntityDeletionOrUpdateAdapter<ItunesAlbum> __deletionAdapterOfItunesAlbum;

  private final EntityDeletionOrUpdateAdapter<ItunesAlbum> __updateAdapterOfItunesAlbum;

  private final SharedSQLiteStatement __preparedStmtOfClean;

  public ItunesAlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItunesAlbum = new EntityInsertionAdapter<ItunesAlbum>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a stored row that clashes on a unique column, which is what lets
        // insertReplace refresh an album already cached.
        return "INSERT OR REPLACE INTO `itunes_albums` (`audio_id`,`img`,`img_medium`,`img_max`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItunesAlbum value) {
        // collectionId fills audio_id, and name, artistName and artworkUrl fill img, img_medium
        // and img_max, in that order.
        stmt.bindLong(1, value.collectionId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.artistName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.artistName);
        }
        if (value.artworkUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artworkUrl);
        }
      }
    };
    this.__deletionAdapterOfItunesAlbum = new EntityDeletionOrUpdateAdapter<ItunesAlbum>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `itunes_albums` WHERE `audio_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItunesAlbum value) {
        // Only collectionId is bound, and it is matched against audio_id.
        stmt.bindLong(1, value.collectionId);
      }
    };
    this.__updateAdapterOfItunesAlbum = new EntityDeletionOrUpdateAdapter<ItunesAlbum>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `itunes_albums` SET `audio_id` = ?,`img` = ?,`img_medium` = ?,`img_max` = ? WHERE `audio_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItunesAlbum value) {
        stmt.bindLong(1, value.collectionId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.artistName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.artistName);
        }
        if (value.artworkUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artworkUrl);
        }
        // The fifth parameter is the WHERE audio_id value. It equals the value at position 1, so
        // the key never changes, and an album with no stored row updates nothing.
        stmt.bindLong(5, value.collectionId);
      }
    };
    // The statement is compiled once and reused: acquire hands it out and release returns it, so
    // clean does not rebuild the DELETE on each call.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every cached album is removed.
        final String _query = "DELETE FROM itunes_albums";
        return _query;
      }
    };
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public ItunesAlbum get(int audio_album_id) {
    // Null is returned when no row has this audio_id; otherwise only the first row is mapped.
    final String _sql = "SELECT * FROM itunes_albums WHERE audio_id = ?";
    // The query is taken from Room's shared pool with one argument slot, and the finally block
    // must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, audio_album_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each field is read from the column its insert binding wrote, so collectionId, name,
      // artistName and artworkUrl come back from audio_id, img, img_medium and img_max. A missing
      // column throws here.
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_medium");
      final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_max");
      final ItunesAlbum _result;
      // An empty cursor makes moveToFirst false, which leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = new ItunesAlbum();
        _result.collectionId = _cursor.getInt(_cursorIndexOfCollectionId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _result.artistName = null;
        } else {
          _result.artistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
          _result.artworkUrl = null;
        } else {
          _result.artworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertReplace(ItunesAlbum album) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the same call the single insert makes, so both methods write through INSERT OR
      // REPLACE.
      __insertionAdapterOfItunesAlbum.insert(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<ItunesAlbum> vararg) {
    __db.assertNotSuspendingTransaction();
    // The whole list is updated in one transaction: if one statement throws,
    // setTransactionSuccessful is skipped and endTransaction undoes every row.
    __db.beginTransaction();
    try {
      __updateAdapterOfItunesAlbum.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ItunesAlbum> vararg) {
    __db.assertNotSuspendingTransaction();
    // Deletion by collectionId is all-or-nothing for the list, in the same way as update.
    __db.beginTransaction();
    try {
      __deletionAdapterOfItunesAlbum.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ItunesAlbum> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A collectionId repeated within the list keeps only the values written last, because each
      // insert replaces the one before.
      __insertionAdapterOfItunesAlbum.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ItunesAlbum obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfItunesAlbum.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ItunesAlbum item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItunesAlbum.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list is empty because every field binds directly as a long, a string or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
