/*
 * Stores and reads Playlist objects in the playlists table through Room, flattening the nested
 * Original and Photo objects into prefixed columns and saving the main_artists list as a blob
 * through ArtistListMarshaller. Writes use adapters and shared statements built once in the
 * constructor: an INSERT OR REPLACE adapter, a delete-by-id adapter, an UPDATE OR REPLACE adapter,
 * and five fixed DELETE statements that empty the whole table or one type slice of it. Every write
 * method runs inside its own transaction, which commits only when no exception escapes. Reads
 * return LiveData that reruns a SELECT whenever the invalidation tracker reports a change to
 * playlists. Each read rebuilds Playlist objects column by column, using the same null rules the
 * binders follow when writing, so a stored object reads back in the same shape.
 */
package com.velretec.music.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.parcel.ArtistListMarshaller;
import androidx.room.util.DBUtil;

import com.velretec.music.retrofit.api.model.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlaylistsDao against the one RoomDatabase passed to the constructor. Every adapter
 * and shared statement below is bound to that database and created once, so reusing a single
 * instance also reuses their compiled SQL.
 */
public final class PlaylistsDao_Impl implements PlaylistsDao {
  /**
   * Database that every statement and LiveData query here runs against. It also supplies the
   * transaction calls and the invalidation tracker that the read methods subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Writes every column of a Playlist with INSERT OR REPLACE. The single-object and list insert
   * methods share it.
   */
  private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  /**
   * Turns main_artists into bytes on write and back into the field on read. This one instance
   * serves the insert binder, the update binder and all five query methods.
   */
  private final ArtistListMarshaller __artistsTypeConverter = new ArtistListMarshaller();

  /**
   * Deletes by id alone, so every other field of the Playlist passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Playlist> __deletionAdapterOfPlaylist;

  /**
   * Rewrites all 25 columns of the row whose id matches the Playlist passed in.
   */
  private final EntityDeletionOrUpdateAdapter<Playlist> __updateAdapterOfPlaylist;

  /**
   * Empties the table with no filter. The statement is compiled once and lent out through acquire
   * and release, so repeated calls reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  /**
   * Removes only rows typed 'friend'. It is reused across calls in the same way as the statement
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanFriend;

  /**
   * Removes only rows typed 'my'.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanMy;

  /**
   * Removes only rows typed 'chartAlbum'.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanChartAlbum;

  /**
   * Removes only rows typed 'chartPlaylist'.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanChartPlaylist;

  public PlaylistsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the query is the contract with bind: placeholder n receives the nth
    // listed column. Adding or moving a column means changing the query, every index in bind and
    // the matching update adapter together.
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with a stored one on a uniqueness constraint
        // deletes the old row first instead of failing. The whole old row goes, so any field left
        // unset on the new object is not kept from before.
        return "INSERT OR REPLACE INTO `playlists` (`id`,`album_id`,`owner_id`,`count`,`followers`,`plays`,`create_time`,`update_time`,`title`,`description`,`access_key`,`type`,`main_artists`,`original_playlist_id`,`original_owner_id`,`original_access_key`,`photo_width`,`photo_height`,`photo_size_34`,`photo_size_68`,`photo_size_135`,`photo_size_270`,`photo_size_300`,`photo_size_600`,`photo_size_1200`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        // Indices 1 to 8 are bound with no null check, so this adapter never writes NULL into
        // these eight columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.album_id);
        stmt.bindLong(3, value.owner_id);
        stmt.bindLong(4, value.count);
        stmt.bindLong(5, value.followers);
        stmt.bindLong(6, value.plays);
        stmt.bindLong(7, value.create_time);
        stmt.bindLong(8, value.update_time);
        // Text fields 9 to 12 turn a Java null into SQL NULL explicitly, because Android's
        // bindString does not accept a null string.
        if (value.title == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        if (value.access_key == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.access_key);
        }
        // type decides which of the filtered queries and clean methods will later see this row. A
        // null type leaves the row reachable only through all() and clean().
        if (value.type == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.type);
        }
        // The converter's result decides column 13: null stores NULL, anything else is stored as a
        // blob.
        final byte[] _tmp;
        _tmp = __artistsTypeConverter.marshallArtists(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp);
        }
        // Original is spread over three prefixed columns. When it is present, 14 and 15 are always
        // bound as numbers, which lets the readers tell a present Original from an absent one:
        // only a missing Original produces three NULLs.
        final Playlist.Original _tmpOriginal = value.original;
        if (_tmpOriginal != null) {
          stmt.bindLong(14, _tmpOriginal.playlist_id);
          stmt.bindLong(15, _tmpOriginal.owner_id);
          if (_tmpOriginal.access_key == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOriginal.access_key);
          }
        } else {
          // A missing Original writes NULL to all three columns, which is exactly the shape the
          // readers turn back into a null original.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Photo follows the same pattern over nine columns. Width and height are always numeric
        // when the object exists, and each size string may be NULL on its own.
        final Playlist.Photo _tmpPhoto = value.photo;
        if (_tmpPhoto != null) {
          stmt.bindLong(17, _tmpPhoto.width);
          stmt.bindLong(18, _tmpPhoto.height);
          // Each size string is checked separately, so one Photo can store some sizes and leave
          // others NULL.
          if (_tmpPhoto.size_34 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPhoto.size_34);
          }
          if (_tmpPhoto.size_68 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPhoto.size_68);
          }
          if (_tmpPhoto.size_135 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPhoto.size_135);
          }
          if (_tmpPhoto.size_270 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPhoto.size_270);
          }
          if (_tmpPhoto.size_300 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPhoto.size_300);
          }
          if (_tmpPhoto.size_600 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPhoto.size_600);
          }
          if (_tmpPhoto.size_1200 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpPhoto.size_1200);
          }
        } else {
          // A null Photo blanks all nine columns, so a later read yields a null photo instead of a
          // Photo filled with zeros.
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Deleting a Playlist whose id matches no row changes nothing and raises no error.
    this.__deletionAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `playlists` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Uses the same 25 bindings as the insert adapter, in the same order, plus a 26th for the
    // WHERE clause.
    this.__updateAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with another row on a uniqueness
        // constraint, that other row is removed and the update goes ahead. The id in SET and the
        // id in WHERE come from the same field, so the statement rewrites a row in place and
        // cannot move it to a new id.
        return "UPDATE OR REPLACE `playlists` SET `id` = ?,`album_id` = ?,`owner_id` = ?,`count` = ?,`followers` = ?,`plays` = ?,`create_time` = ?,`update_time` = ?,`title` = ?,`description` = ?,`access_key` = ?,`type` = ?,`main_artists` = ?,`original_playlist_id` = ?,`original_owner_id` = ?,`original_access_key` = ?,`photo_width` = ?,`photo_height` = ?,`photo_size_34` = ?,`photo_size_68` = ?,`photo_size_135` = ?,`photo_size_270` = ?,`photo_size_300` = ?,`photo_size_600` = ?,`photo_size_1200` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        // Example: for a playlist with id 42, parameter 1 and parameter 26 both receive 42, so the
        // statement runs as SET id = 42, ... WHERE id = 42.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.album_id);
        stmt.bindLong(3, value.owner_id);
        stmt.bindLong(4, value.count);
        stmt.bindLong(5, value.followers);
        stmt.bindLong(6, value.plays);
        stmt.bindLong(7, value.create_time);
        stmt.bindLong(8, value.update_time);
        if (value.title == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        if (value.access_key == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.access_key);
        }
        if (value.type == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.type);
        }
        // A null result from the converter blanks column 13, the same rule as on insert, so an
        // updated row and a freshly inserted one store artists the same way.
        final byte[] _tmp;
        _tmp = __artistsTypeConverter.marshallArtists(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp);
        }
        // If the updated Playlist no longer has an Original, columns 14 to 16 are set back to
        // NULL, which clears what an earlier write stored.
        final Playlist.Original _tmpOriginal = value.original;
        if (_tmpOriginal != null) {
          stmt.bindLong(14, _tmpOriginal.playlist_id);
          stmt.bindLong(15, _tmpOriginal.owner_id);
          if (_tmpOriginal.access_key == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOriginal.access_key);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // In the same way, a null photo wipes all nine photo columns of the existing row instead
        // of leaving the old values in place.
        final Playlist.Photo _tmpPhoto = value.photo;
        if (_tmpPhoto != null) {
          stmt.bindLong(17, _tmpPhoto.width);
          stmt.bindLong(18, _tmpPhoto.height);
          if (_tmpPhoto.size_34 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPhoto.size_34);
          }
          if (_tmpPhoto.size_68 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPhoto.size_68);
          }
          if (_tmpPhoto.size_135 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPhoto.size_135);
          }
          if (_tmpPhoto.size_270 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpPhoto.size_270);
          }
          if (_tmpPhoto.size_300 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpPhoto.size_300);
          }
          if (_tmpPhoto.size_600 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPhoto.size_600);
          }
          if (_tmpPhoto.size_1200 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpPhoto.size_1200);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // Parameter 26 is the WHERE id. If no row has this id, the update affects nothing and no
        // row is created.
        stmt.bindLong(26, value.id);
      }
    };
    // Removes every row, whatever its type, including rows whose type is NULL.
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists";
        return _query;
      }
    };
    // Matches only the exact text 'friend'. SQLite's default comparison is case sensitive and
    // never matches NULL, so rows typed in other ways survive.
    this.__preparedStmtOfCleanFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE type = 'friend'";
        return _query;
      }
    };
    // Matches only the exact text 'my', under the same comparison rules as the friend statement.
    this.__preparedStmtOfCleanMy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE type = 'my'";
        return _query;
      }
    };
    // Matches only the exact text 'chartAlbum'.
    this.__preparedStmtOfCleanChartAlbum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE type = 'chartAlbum'";
        return _query;
      }
    };
    // Matches only the exact text 'chartPlaylist'.
    this.__preparedStmtOfCleanChartPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE type = 'chartPlaylist'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Playlist playlist) {
    // This is Room's guard against running this blocking call from inside a suspending
    // transaction. Once it passes, the insert gets a transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylist.insert(playlist);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is always closed. It commits only if it was
      // marked successful above.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Playlist playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for one object. The number of rows it affected is not passed back
      // to the caller.
      __deletionAdapterOfPlaylist.handle(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Playlist> playlist) {
    // The whole list is written in one transaction, so if any element fails none of the list is
    // kept. An empty list runs no statements. If two elements clash on a unique column, the later
    // one wins, because each insert replaces the row the earlier one wrote.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylist.insert(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Playlist> playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes element by element inside this one transaction. Ids that are not
      // present are passed over silently.
      __deletionAdapterOfPlaylist.handleMultiple(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Playlist> playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element updates the row with its own id. Elements whose id is not in the table are
      // not inserted, so this is not an upsert; use insert for that.
      __updateAdapterOfPlaylist.handleMultiple(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // it ends, so it is returned for the next caller even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is thrown away, so callers cannot tell an empty table from a
      // full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow endTransaction. Skipping it would leave the shared statement marked in
      // use, and the next call would compile a fresh one instead.
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public void cleanFriend() {
    __db.assertNotSuspendingTransaction();
    // Same sequence as clean, but only rows typed 'friend' go. Rows of any other type, including
    // NULL, are kept.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanFriend.acquire();
    __db.beginTransaction();
    try {
      // Any LiveData from friend() or all() is invalidated once this transaction ends, provided it
      // actually changed the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanFriend.release(_stmt);
    }
  }

  @Override
  public void cleanMy() {
    __db.assertNotSuspendingTransaction();
    // Clears only the 'my' slice. A caller that follows this with insert of fresh 'my' playlists
    // commits twice, so observers of my() can see an empty list in between.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanMy.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanMy.release(_stmt);
    }
  }

  @Override
  public void cleanChartAlbum() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanChartAlbum.acquire();
    __db.beginTransaction();
    try {
      // Deletes only rows typed 'chartAlbum', leaving the other slices untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanChartAlbum.release(_stmt);
    }
  }

  @Override
  public void cleanChartPlaylist() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanChartPlaylist.acquire();
    __db.beginTransaction();
    try {
      // Deletes only rows typed 'chartPlaylist'. As with every clean method, the deleted count is
      // not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanChartPlaylist.release(_stmt);
    }
  }

  /**
   * Returns a live view of the 'friend' slice. It has no ORDER BY, so the row order is whatever
   * SQLite returns and should not be relied on.
   */
  @Override
  public LiveData<List<Playlist>> friend() {
    // The filter is written into the SQL as a literal, so the statement has no bind arguments,
    // which matches the 0 passed to acquire.
    final String _sql = "SELECT * FROM playlists WHERE type = 'friend'";
    // acquire takes a query object from Room's pool. This one is held for the whole life of the
    // LiveData and given back only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the playlists table. Any committed write that touches it, through
    // this DAO or elsewhere, invalidates the LiveData, which then reruns call() while it has
    // active observers and emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() {
        // Runs on the executor Room uses for LiveData refreshes, never on the caller's thread. No
        // cancellation signal is passed, so a read that has started runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, not once per row. A missing column
          // throws at once, so a schema that drops or renames one of these columns fails on the
          // first read instead of filling fields wrongly.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // Sized to the row count up front. With no matching rows the loop never runs and an
          // empty list, not null, is emitted.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // An Original is built unless all three original_* columns are NULL. Example:
            // original_playlist_id 5, original_owner_id 7 and a NULL original_access_key give an
            // Original with those ids and a null access_key, while three NULLs give a null
            // original.
            if (!(_cursor.isNull(_cursorIndexOfOriginalPlaylistId) && _cursor.isNull(_cursorIndexOfOriginalOwnerId) && _cursor.isNull(_cursorIndexOfOriginalAccessKey))) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              if (_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
                _tmpOriginal.access_key = null;
              } else {
                _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
              }
            } else {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // Photo is rebuilt unless all nine photo columns are NULL. Because the writers always
            // store width and height when a photo exists, a row with photo_width 300, photo_height
            // 300 and no size strings still yields a Photo whose size fields are all null.
            if (!(_cursor.isNull(_cursorIndexOfPhotoWidth) && _cursor.isNull(_cursorIndexOfPhotoHeight) && _cursor.isNull(_cursorIndexOfPhotoSize34) && _cursor.isNull(_cursorIndexOfPhotoSize68) && _cursor.isNull(_cursorIndexOfPhotoSize135) && _cursor.isNull(_cursorIndexOfPhotoSize270) && _cursor.isNull(_cursorIndexOfPhotoSize300) && _cursor.isNull(_cursorIndexOfPhotoSize600) && _cursor.isNull(_cursorIndexOfPhotoSize1200))) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              if (_cursor.isNull(_cursorIndexOfPhotoSize34)) {
                _tmpPhoto.size_34 = null;
              } else {
                _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize68)) {
                _tmpPhoto.size_68 = null;
              } else {
                _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize135)) {
                _tmpPhoto.size_135 = null;
              } else {
                _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize270)) {
                _tmpPhoto.size_270 = null;
              } else {
                _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize300)) {
                _tmpPhoto.size_300 = null;
              } else {
                _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize600)) {
                _tmpPhoto.size_600 = null;
              } else {
                _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
                _tmpPhoto.size_1200 = null;
              } else {
                _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
              }
            } else {
              _tmpPhoto = null;
            }
            // The Playlist is created only after its nested objects are ready, and it receives
            // them last.
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            // These NULL checks mirror the binders' null-to-NULL rule, so a field stored as null
            // comes back as null.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            // The blob is read only when present. The converter receives null for a NULL column,
            // and whatever it returns becomes main_artists.
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or the converter throws.
          // The query object itself stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives the pooled query back when this Callable is garbage collected, which can only
        // happen once the LiveData holding it is unreachable. Releasing it any earlier would leave
        // later reruns with a recycled query.
        _statement.release();
      }
    });
  }

  /**
   * Live view of the 'my' slice. It maps rows exactly as friend() does and differs only in the
   * type literal.
   */
  @Override
  public LiveData<List<Playlist>> my() {
    // Rows whose type differs from 'my' only in letter case are not matched, because the
    // comparison is case sensitive.
    final String _sql = "SELECT * FROM playlists WHERE type = 'my'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This LiveData is also invalidated by writes that touch only other slices, since tracking is
    // per table. It then reruns and may emit a list equal to the previous one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // An empty result gives an empty list, which observers receive like any other update.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // The Original test is the same as in every reader here: at least one non-NULL
            // original_* column is enough to build the object.
            if (!(_cursor.isNull(_cursorIndexOfOriginalPlaylistId) && _cursor.isNull(_cursorIndexOfOriginalOwnerId) && _cursor.isNull(_cursorIndexOfOriginalAccessKey))) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              if (_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
                _tmpOriginal.access_key = null;
              } else {
                _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
              }
            } else {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // A photo with every column NULL reads back as null. That matches what the binders
            // write for a null Photo, so the round trip keeps the absence.
            if (!(_cursor.isNull(_cursorIndexOfPhotoWidth) && _cursor.isNull(_cursorIndexOfPhotoHeight) && _cursor.isNull(_cursorIndexOfPhotoSize34) && _cursor.isNull(_cursorIndexOfPhotoSize68) && _cursor.isNull(_cursorIndexOfPhotoSize135) && _cursor.isNull(_cursorIndexOfPhotoSize270) && _cursor.isNull(_cursorIndexOfPhotoSize300) && _cursor.isNull(_cursorIndexOfPhotoSize600) && _cursor.isNull(_cursorIndexOfPhotoSize1200))) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              if (_cursor.isNull(_cursorIndexOfPhotoSize34)) {
                _tmpPhoto.size_34 = null;
              } else {
                _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize68)) {
                _tmpPhoto.size_68 = null;
              } else {
                _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize135)) {
                _tmpPhoto.size_135 = null;
              } else {
                _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize270)) {
                _tmpPhoto.size_270 = null;
              } else {
                _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize300)) {
                _tmpPhoto.size_300 = null;
              } else {
                _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize600)) {
                _tmpPhoto.size_600 = null;
              } else {
                _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
                _tmpPhoto.size_1200 = null;
              } else {
                _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
              }
            } else {
              _tmpPhoto = null;
            }
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            // The converter handles a NULL main_artists column here too, so any null handling
            // lives inside ArtistListMarshaller and not in this method.
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when getColumnIndexOrThrow throws on a
          // schema mismatch.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released once, when the Callable is collected. Calling my() again acquires a separate
        // pooled query for the new LiveData.
        _statement.release();
      }
    });
  }

  /**
   * Live view of the 'chartAlbum' slice. Nothing here sets type, so a row appears in this list
   * only if insert or update stored 'chartAlbum' in its type column.
   */
  @Override
  public LiveData<List<Playlist>> chartAlbum() {
    final String _sql = "SELECT * FROM playlists WHERE type = 'chartAlbum'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every LiveData from this DAO watches the same single table, so any insert, update, delete or
    // clean call invalidates all of them, whichever slice it changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // With no matching rows the list is empty, not null.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // Even when only original_access_key is stored, an Original is still built, and its
            // ids come from whatever the cursor returns for the NULL id columns.
            if (!(_cursor.isNull(_cursorIndexOfOriginalPlaylistId) && _cursor.isNull(_cursorIndexOfOriginalOwnerId) && _cursor.isNull(_cursorIndexOfOriginalAccessKey))) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              if (_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
                _tmpOriginal.access_key = null;
              } else {
                _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
              }
            } else {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // If any one of the nine photo columns is non-NULL, a Photo object is built.
            if (!(_cursor.isNull(_cursorIndexOfPhotoWidth) && _cursor.isNull(_cursorIndexOfPhotoHeight) && _cursor.isNull(_cursorIndexOfPhotoSize34) && _cursor.isNull(_cursorIndexOfPhotoSize68) && _cursor.isNull(_cursorIndexOfPhotoSize135) && _cursor.isNull(_cursorIndexOfPhotoSize270) && _cursor.isNull(_cursorIndexOfPhotoSize300) && _cursor.isNull(_cursorIndexOfPhotoSize600) && _cursor.isNull(_cursorIndexOfPhotoSize1200))) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              if (_cursor.isNull(_cursorIndexOfPhotoSize34)) {
                _tmpPhoto.size_34 = null;
              } else {
                _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize68)) {
                _tmpPhoto.size_68 = null;
              } else {
                _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize135)) {
                _tmpPhoto.size_135 = null;
              } else {
                _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize270)) {
                _tmpPhoto.size_270 = null;
              } else {
                _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize300)) {
                _tmpPhoto.size_300 = null;
              } else {
                _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize600)) {
                _tmpPhoto.size_600 = null;
              } else {
                _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
                _tmpPhoto.size_1200 = null;
              } else {
                _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
              }
            } else {
              _tmpPhoto = null;
            }
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            // Each row's blob is converted on its own. A converter failure on one row aborts the
            // whole run, and the cursor is still closed in finally.
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor for this run only. The next invalidation opens a new one.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives back the query acquired in chartAlbum() once the Callable is no longer reachable.
        _statement.release();
      }
    });
  }

  /**
   * Live view of the 'chartPlaylist' slice. Together with cleanChartPlaylist it lets this slice be
   * refreshed without touching rows of other types.
   */
  @Override
  public LiveData<List<Playlist>> chartPlaylist() {
    // No ORDER BY here either, so the display order is not tied to id, plays or time columns.
    final String _sql = "SELECT * FROM playlists WHERE type = 'chartPlaylist'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emissions reach observers through LiveData, so reading this value right after a write may
    // still show the list from before that write.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // Sized by the row count of the current cursor. That count does not limit the list,
          // since the loop adds one item per row.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // The original_* columns are read as a group, and one non-NULL column is enough to
            // produce an Original.
            if (!(_cursor.isNull(_cursorIndexOfOriginalPlaylistId) && _cursor.isNull(_cursorIndexOfOriginalOwnerId) && _cursor.isNull(_cursorIndexOfOriginalAccessKey))) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              if (_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
                _tmpOriginal.access_key = null;
              } else {
                _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
              }
            } else {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // The whole group of photo columns is tested before any Photo is allocated, so a
            // photo-less row costs no extra object.
            if (!(_cursor.isNull(_cursorIndexOfPhotoWidth) && _cursor.isNull(_cursorIndexOfPhotoHeight) && _cursor.isNull(_cursorIndexOfPhotoSize34) && _cursor.isNull(_cursorIndexOfPhotoSize68) && _cursor.isNull(_cursorIndexOfPhotoSize135) && _cursor.isNull(_cursorIndexOfPhotoSize270) && _cursor.isNull(_cursorIndexOfPhotoSize300) && _cursor.isNull(_cursorIndexOfPhotoSize600) && _cursor.isNull(_cursorIndexOfPhotoSize1200))) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              if (_cursor.isNull(_cursorIndexOfPhotoSize34)) {
                _tmpPhoto.size_34 = null;
              } else {
                _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize68)) {
                _tmpPhoto.size_68 = null;
              } else {
                _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize135)) {
                _tmpPhoto.size_135 = null;
              } else {
                _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize270)) {
                _tmpPhoto.size_270 = null;
              } else {
                _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize300)) {
                _tmpPhoto.size_300 = null;
              } else {
                _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize600)) {
                _tmpPhoto.size_600 = null;
              } else {
                _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
                _tmpPhoto.size_1200 = null;
              } else {
                _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
              }
            } else {
              _tmpPhoto = null;
            }
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            // The artist list is assigned before the nested objects are attached, but all three
            // are set before the item is added to the result.
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor whether the loop finished or threw partway through.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns this LiveData's pooled query after the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Live view of the whole table with no type filter. It is the only read that includes rows whose
   * type is NULL or a value outside the four literals used above.
   */
  @Override
  public LiveData<List<Playlist>> all() {
    // No WHERE and no ORDER BY, so rows of every type come back mixed, in SQLite's own order.
    final String _sql = "SELECT * FROM playlists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns after any committed change to playlists, including clean(), after which it emits an
    // empty list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
          final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfOriginalPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_playlist_id");
          final int _cursorIndexOfOriginalOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_owner_id");
          final int _cursorIndexOfOriginalAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "original_access_key");
          final int _cursorIndexOfPhotoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_width");
          final int _cursorIndexOfPhotoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_height");
          final int _cursorIndexOfPhotoSize34 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_34");
          final int _cursorIndexOfPhotoSize68 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_68");
          final int _cursorIndexOfPhotoSize135 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_135");
          final int _cursorIndexOfPhotoSize270 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_270");
          final int _cursorIndexOfPhotoSize300 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_300");
          final int _cursorIndexOfPhotoSize600 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_600");
          final int _cursorIndexOfPhotoSize1200 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_size_1200");
          // An empty table gives an empty list, never null.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            final Playlist.Original _tmpOriginal;
            // Uses the same all-NULL test for Original as the filtered readers, so every read
            // method rebuilds nested objects in the same way.
            if (!(_cursor.isNull(_cursorIndexOfOriginalPlaylistId) && _cursor.isNull(_cursorIndexOfOriginalOwnerId) && _cursor.isNull(_cursorIndexOfOriginalAccessKey))) {
              _tmpOriginal = new Playlist.Original();
              _tmpOriginal.playlist_id = _cursor.getInt(_cursorIndexOfOriginalPlaylistId);
              _tmpOriginal.owner_id = _cursor.getInt(_cursorIndexOfOriginalOwnerId);
              if (_cursor.isNull(_cursorIndexOfOriginalAccessKey)) {
                _tmpOriginal.access_key = null;
              } else {
                _tmpOriginal.access_key = _cursor.getString(_cursorIndexOfOriginalAccessKey);
              }
            } else {
              _tmpOriginal = null;
            }
            final Playlist.Photo _tmpPhoto;
            // The nine photo columns are all checked before any is read. The first non-NULL column
            // decides that a Photo exists.
            if (!(_cursor.isNull(_cursorIndexOfPhotoWidth) && _cursor.isNull(_cursorIndexOfPhotoHeight) && _cursor.isNull(_cursorIndexOfPhotoSize34) && _cursor.isNull(_cursorIndexOfPhotoSize68) && _cursor.isNull(_cursorIndexOfPhotoSize135) && _cursor.isNull(_cursorIndexOfPhotoSize270) && _cursor.isNull(_cursorIndexOfPhotoSize300) && _cursor.isNull(_cursorIndexOfPhotoSize600) && _cursor.isNull(_cursorIndexOfPhotoSize1200))) {
              _tmpPhoto = new Playlist.Photo();
              _tmpPhoto.width = _cursor.getInt(_cursorIndexOfPhotoWidth);
              _tmpPhoto.height = _cursor.getInt(_cursorIndexOfPhotoHeight);
              if (_cursor.isNull(_cursorIndexOfPhotoSize34)) {
                _tmpPhoto.size_34 = null;
              } else {
                _tmpPhoto.size_34 = _cursor.getString(_cursorIndexOfPhotoSize34);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize68)) {
                _tmpPhoto.size_68 = null;
              } else {
                _tmpPhoto.size_68 = _cursor.getString(_cursorIndexOfPhotoSize68);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize135)) {
                _tmpPhoto.size_135 = null;
              } else {
                _tmpPhoto.size_135 = _cursor.getString(_cursorIndexOfPhotoSize135);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize270)) {
                _tmpPhoto.size_270 = null;
              } else {
                _tmpPhoto.size_270 = _cursor.getString(_cursorIndexOfPhotoSize270);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize300)) {
                _tmpPhoto.size_300 = null;
              } else {
                _tmpPhoto.size_300 = _cursor.getString(_cursorIndexOfPhotoSize300);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize600)) {
                _tmpPhoto.size_600 = null;
              } else {
                _tmpPhoto.size_600 = _cursor.getString(_cursorIndexOfPhotoSize600);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoSize1200)) {
                _tmpPhoto.size_1200 = null;
              } else {
                _tmpPhoto.size_1200 = _cursor.getString(_cursorIndexOfPhotoSize1200);
              }
            } else {
              _tmpPhoto = null;
            }
            _item = new Playlist();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.album_id = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.followers = _cursor.getInt(_cursorIndexOfFollowers);
            _item.plays = _cursor.getInt(_cursorIndexOfPlays);
            _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            // The blob is passed through the same converter instance used for writing, so what a
            // binder stored is decoded by the matching unmarshall step.
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            _item.original = _tmpOriginal;
            _item.photo = _tmpPhoto;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here ends this run. The pooled query stays held until finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query acquired in all() to Room's pool when the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter classes for Room to supply to this DAO. The artist converter is instead
   * created directly in the field near the top of the class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
