/*
 * Stores and reads Audio rows in the audios table of a RoomDatabase, mapping sixteen columns to
 * Audio fields by hand. Writes go through three adapters (insert, update and delete) and two
 * shared delete statements, and each write method runs inside its own transaction. The methods
 * all, byFriend and byOwner return LiveData that runs its query again whenever the audios table
 * changes. The methods byId and count run their query once, on the calling thread. One
 * ArtistListMarshaller instance turns main_artists into a blob for each insert and update, and
 * back into a value for each row read.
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

import com.velretec.music.retrofit.api.model.Audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AudiosDao_Impl implements AudiosDao {
  /**
   * Database handle shared by every adapter, statement and query here. Transactions, the
   * blocking-query check and the LiveData invalidation tracker all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and binds one Audio into it per row. Both insert overloads
   * use it.
   */
  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  /**
   * The same instance writes main_artists in bind and reads it back in every query. Any change to
   * it must keep unmarshallArtists able to read what marshallArtists writes, or stored rows become
   * unreadable.
   */
  private final ArtistListMarshaller __artistsTypeConverter = new ArtistListMarshaller();

  /**
   * Matches rows by _id alone. None of the other fields of the given Audio are read.
   */
  private final EntityDeletionOrUpdateAdapter<Audio> __deletionAdapterOfAudio;

  /**
   * Rewrites all sixteen columns of the row whose _id equals the Audio's row_id.
   */
  private final EntityDeletionOrUpdateAdapter<Audio> __updateAdapterOfAudio;

  /**
   * Parameterised delete used only by clear(int). It is shared, so it is bound again on every
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Unfiltered delete used only by clean().
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  /**
   * Creates every write adapter and shared statement once, for the life of this object, so later
   * calls can reuse their statements. Nothing in the constructor writes to the database.
   */
  public AudiosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes a row_id of 0 go in as NULL instead of 0. For example, row_id 0 gives
        // nullif(0,0), which is NULL, while row_id 7 writes 7. OR REPLACE makes a clash on a
        // unique key replace the old row instead of failing.
        return "INSERT OR REPLACE INTO `audios` (`_id`,`audio_id`,`owner_id`,`artist`,`title`,`subtitle`,`duration`,`url`,`lyrics_id`,`album_id`,`genre`,`access_key`,`main_artists`,`is_explicit`,`is_licensed`,`friend_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // The 16 positions must stay in the column order of the INSERT text above. A column added
        // there needs a bind here at the same position.
        stmt.bindLong(1, value.row_id);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.owner_id);
        // Each nullable String column is bound as SQL NULL when the field is null, so reads give
        // back null and not an empty string.
        if (value.artist == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artist);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subtitle);
        }
        stmt.bindLong(7, value.duration);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
        stmt.bindLong(9, value.lyrics_id);
        stmt.bindLong(10, value.album_id);
        stmt.bindLong(11, value.genre);
        if (value.access_key == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.access_key);
        }
        // A null from the converter is bound as SQL NULL, not as an empty blob.
        final byte[] _tmp = __artistsTypeConverter.marshallArtists(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp);
        }
        // Booleans are stored as the longs 1 and 0. Readers turn any non-zero value back into
        // true.
        final int _tmp_1 = value.is_explicit ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.is_licensed ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.friend_id);
      }
    };
    this.__deletionAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audios` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Only row_id is bound. If no stored _id matches it, nothing is deleted and no error is
        // raised.
        stmt.bindLong(1, value.row_id);
      }
    };
    this.__updateAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // Both SET and WHERE use _id. OR REPLACE means a clash on a unique key with another row
        // replaces that row instead of aborting the update.
        return "UPDATE OR REPLACE `audios` SET `_id` = ?,`audio_id` = ?,`owner_id` = ?,`artist` = ?,`title` = ?,`subtitle` = ?,`duration` = ?,`url` = ?,`lyrics_id` = ?,`album_id` = ?,`genre` = ?,`access_key` = ?,`main_artists` = ?,`is_explicit` = ?,`is_licensed` = ?,`friend_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Positions 1 to 16 follow the same order as the insert binding. Keep the two in step when
        // columns change.
        stmt.bindLong(1, value.row_id);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.owner_id);
        if (value.artist == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.artist);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subtitle);
        }
        stmt.bindLong(7, value.duration);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
        stmt.bindLong(9, value.lyrics_id);
        stmt.bindLong(10, value.album_id);
        stmt.bindLong(11, value.genre);
        if (value.access_key == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.access_key);
        }
        final byte[] _tmp = __artistsTypeConverter.marshallArtists(value.main_artists);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp);
        }
        final int _tmp_1 = value.is_explicit ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.is_licensed ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.friend_id);
        // Position 17 fills the WHERE clause. Because it gets the same row_id as position 1, the
        // row keeps its _id.
        stmt.bindLong(17, value.row_id);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? is filled with the uid in clear(int).
        final String _query = "DELETE FROM audios WHERE friend_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table, with no filter.
        final String _query = "DELETE FROM audios";
        return _query;
      }
    };
  }

  /**
   * Returns the whole table as LiveData, sorted by audio_id with the highest first. The statement
   * is acquired once, outside the Callable, and reused each time the query runs again.
   */
  @Override
  public LiveData<List<Audio>> all() {
    final String _sql = "SELECT * FROM audios ORDER BY audio_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the audios table is watched, so writes to other tables never make this query run again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // The same _statement is reused on every run. Its SQL and arguments never change after it
        // is created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order from SELECT * does not matter. A
          // missing column throws instead of silently reading the wrong data.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          // The list is sized from getCount. An empty table gives an empty list, never null.
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _item.artist = null;
            } else {
              _item.artist = _cursor.getString(_cursorIndexOfArtist);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _item.subtitle = null;
            } else {
              _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            // A NULL blob is passed to unmarshallArtists as null. What main_artists becomes then
            // is decided by the converter.
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            // Any non-zero value reads as true: 1 gives true and 0 gives false.
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay alive because the Callable may
          // run again after the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to Room's pool only when the Callable is garbage collected, that
        // is, once the LiveData no longer holds it.
        _statement.release();
      }
    });
  }

  /**
   * Same mapping and order as all(), limited to rows whose friend_id equals uid. The uid is bound
   * once, so this LiveData always follows that one friend.
   */
  @Override
  public LiveData<List<Audio>> byFriend(int uid) {
    final String _sql = "SELECT * FROM audios WHERE friend_id = ? ORDER BY audio_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the LiveData is created. Each later run reuses this binding.
    _statement.bindLong(_argIndex, uid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _item.artist = null;
            } else {
              _item.artist = _cursor.getString(_cursorIndexOfArtist);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _item.subtitle = null;
            } else {
              _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs once on the calling thread. It returns the first row with this audio_id, or null if there
   * is none. LIMIT 1 gives at most one row, and with no ORDER BY no particular row is chosen when
   * several share an audio_id.
   */
  @Override
  public Audio byId(int audioId) {
    final String _sql = "SELECT * FROM audios WHERE audio_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, audioId);
    // Room's check that this blocking query is not being run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
      final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
      final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
      final int _cursorIndexOfIsLicensed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
      final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
      final Audio _result;
      // moveToFirst is false on an empty cursor. That path is the only way this method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Audio();
        _result.row_id = _cursor.getInt(_cursorIndexOfRowId);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _result.artist = null;
        } else {
          _result.artist = _cursor.getString(_cursorIndexOfArtist);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _result.subtitle = null;
        } else {
          _result.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
        _result.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
        _result.genre = _cursor.getInt(_cursorIndexOfGenre);
        if (_cursor.isNull(_cursorIndexOfAccessKey)) {
          _result.access_key = null;
        } else {
          _result.access_key = _cursor.getString(_cursorIndexOfAccessKey);
        }
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfMainArtists)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
        }
        _result.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
        _result.is_explicit = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
        _result.is_licensed = _tmp_2 != 0;
        _result.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData queries, the statement is used only once here, so it is released in
      // finally together with the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping and order as all(), limited to rows whose owner_id equals ownerId. The ownerId is
   * bound once for the life of the returned LiveData.
   */
  @Override
  public LiveData<List<Audio>> byOwner(int ownerId) {
    final String _sql = "SELECT * FROM audios WHERE owner_id = ? ORDER BY audio_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"audios"}, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfMainArtists = CursorUtil.getColumnIndexOrThrow(_cursor, "main_artists");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_explicit");
          final int _cursorIndexOfIsLicensed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_licensed");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            _item = new Audio();
            _item.row_id = _cursor.getInt(_cursorIndexOfRowId);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.owner_id = _cursor.getInt(_cursorIndexOfOwnerId);
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _item.artist = null;
            } else {
              _item.artist = _cursor.getString(_cursorIndexOfArtist);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _item.subtitle = null;
            } else {
              _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.lyrics_id = _cursor.getInt(_cursorIndexOfLyricsId);
            _item.album_id = _cursor.getInt(_cursorIndexOfAlbumId);
            _item.genre = _cursor.getInt(_cursorIndexOfGenre);
            if (_cursor.isNull(_cursorIndexOfAccessKey)) {
              _item.access_key = null;
            } else {
              _item.access_key = _cursor.getString(_cursorIndexOfAccessKey);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfMainArtists)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfMainArtists);
            }
            _item.main_artists = __artistsTypeConverter.unmarshallArtists(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _item.is_explicit = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLicensed);
            _item.is_licensed = _tmp_2 != 0;
            _item.friend_id = _cursor.getInt(_cursorIndexOfFriendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every row in audios within one transaction. Any active LiveData query from this class
   * then runs again and emits an empty list.
   */
  @Override
  public void clean() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts. It is released in finally even if the delete throws,
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete returns. If the delete throws, endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  /**
   * Deletes only rows whose friend_id equals uid. A uid with no rows deletes nothing and still
   * commits.
   */
  @Override
  public void clear(int uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // The shared statement is bound again on each call, because the same compiled statement serves
    // every uid.
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * COUNT(audio_id) skips rows where audio_id is NULL. The else branch returning 0 only runs if
   * the cursor has no row, and a COUNT query always yields one.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(audio_id) FROM audios";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates every Audio in one transaction, so if any update throws, none of them commit. The
   * number of changed rows from handleMultiple is not returned.
   */
  @Override
  public void update(List<Audio> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudio.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each Audio by its row_id within one transaction. Audios that match no row are skipped
   * without error.
   */
  @Override
  public void delete(List<Audio> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudio.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every Audio in one transaction. Entries with row_id 0 get a NULL _id
   * through nullif. The row ids the adapter assigns are not returned.
   */
  @Override
  public void insert(List<Audio> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudio.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-item form of delete(List). It removes the row whose _id equals the Audio's row_id.
   */
  @Override
  public void delete(Audio entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudio.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-item form of insert(List), with the same nullif and OR REPLACE rules.
   */
  @Override
  public void insert(Audio entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudio.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Always returns an empty list. The only converter used here is the marshaller this class
   * creates in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
