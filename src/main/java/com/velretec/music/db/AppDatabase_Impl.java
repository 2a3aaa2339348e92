/*
 * Defines the app's Room database with five tables: audios, itunes_albums, users, groups and
 * playlists. It creates and drops those tables, checks them against the expected schema when the
 * database opens, wipes them on request, and hands out lazily built DAO instances. Room calls
 * createOpenHelper with the configuration, and the helper it returns drives the anonymous
 * delegate: it creates tables on a fresh file, runs pre-migration cleanup on upgrade and validates
 * every table, and then onOpen stores the live database and starts change tracking. The tracker's
 * table list, the CREATE statements, clearAllTables, dropAllTables and the validation maps all
 * describe one schema and must be changed together. All six DAO getters share this instance's
 * monitor for their one-time construction.
 */
package com.velretec.music.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
    * instance once another thread has published it.
    */
   private volatile GroupsDao _groupsDao;
   private volatile ItunesAlbumDao _itunesAlbumDao;
   private volatile PlaylistsDao _playlistsDao;
   private volatile UsersDao _usersDao;
   private volatile MyFriendsDao _myFriendsDao;
   private volatile AudiosDao _audiosDao;

   /**
    * Registers the five table names whose writes the tracker watches, so observers of queries on
    * them get notified. A table added to the schema but left out of this list would not trigger
    * refreshes.
    */
   @Override
   public InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because the schema declares no shadow tables and no views.
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "audios", "itunes_albums", "users", "groups", "playlists");
   }

   @Override
   public void clearAllTables() {
      // Wiping runs blocking SQL, so Room's check throws if this is called from the main thread.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // All five DELETEs share one transaction, so either every table is emptied or, if a
         // statement throws, the whole batch rolls back.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `audios`");
         _db.execSQL("DELETE FROM `itunes_albums`");
         _db.execSQL("DELETE FROM `users`");
         _db.execSQL("DELETE FROM `groups`");
         _db.execSQL("DELETE FROM `playlists`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite rejects VACUUM inside a transaction, so it is skipped while the caller still
         // holds an outer one; otherwise it rebuilds the file to reclaim the freed pages.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The delegate's argument is the schema version this code expects. The first string after
      // the delegate is the identity hash, which must equal the value createAllTables stores; the
      // second is a legacy hash. A stored hash that matches neither makes Room reject the file.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Runs only for a brand-new database. Every column and its NOT NULL flag here must
            // agree with the TableInfo entries built in onValidateSchema, or the next open reports
            // a mismatch.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `artist` TEXT, `title` TEXT, `subtitle` TEXT, `duration` INTEGER NOT NULL, `url` TEXT, `lyrics_id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `genre` INTEGER NOT NULL, `access_key` TEXT, `main_artists` BLOB, `is_explicit` INTEGER NOT NULL, `is_licensed` INTEGER NOT NULL, `friend_id` INTEGER NOT NULL)");
            // Non-unique index on owner_id. onValidateSchema expects exactly this name, this
            // column and ascending order.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audios_owner_id` ON `audios` (`owner_id`)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `itunes_albums` (`audio_id` INTEGER NOT NULL, `img` TEXT, `img_medium` TEXT, `img_max` TEXT, PRIMARY KEY(`audio_id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `screen_name` TEXT, `nickname` TEXT, `deactivated` TEXT, `online` INTEGER NOT NULL, `online_mobile` INTEGER NOT NULL, `online_app` INTEGER NOT NULL, `photo_50` TEXT, `photo_100` TEXT, `photo_200` TEXT, `status` TEXT, `birthday` TEXT, `verified` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `has_mobile` INTEGER NOT NULL, `is_closed` INTEGER NOT NULL, `can_access_closed` INTEGER NOT NULL, `can_see_audio` INTEGER NOT NULL, `mobile_phone` TEXT, `home_phone` TEXT, `skype` TEXT, `facebook` TEXT, `twitter` TEXT, `instagram` TEXT, `friend_rank` INTEGER NOT NULL, `is_my_friend` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT, `screen_name` TEXT, `is_closed` INTEGER NOT NULL, `deactivated` TEXT, `is_admin` INTEGER NOT NULL, `admin_level` INTEGER NOT NULL, `type` INTEGER NOT NULL, `photo_50` TEXT, `photo_100` TEXT, `photo_200` TEXT, `members_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `followers` INTEGER NOT NULL, `plays` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `access_key` TEXT, `type` TEXT, `main_artists` BLOB, `original_playlist_id` INTEGER, `original_owner_id` INTEGER, `original_access_key` TEXT, `photo_width` INTEGER, `photo_height` INTEGER, `photo_size_34` TEXT, `photo_size_68` TEXT, `photo_size_135` TEXT, `photo_size_270` TEXT, `photo_size_300` TEXT, `photo_size_600` TEXT, `photo_size_1200` TEXT, PRIMARY KEY(`id`))");
            // Room's bookkeeping table. INSERT OR REPLACE on the fixed id keeps a single row
            // holding the identity hash, which is compared with the helper's hashes on later
            // opens.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8764b5c1c113dceb5317498ec9442ae')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Drops the same five tables the tracker and clearAllTables know about;
            // room_master_table is left in place.
            _db.execSQL("DROP TABLE IF EXISTS `audios`");
            _db.execSQL("DROP TABLE IF EXISTS `itunes_albums`");
            _db.execSQL("DROP TABLE IF EXISTS `users`");
            _db.execSQL("DROP TABLE IF EXISTS `groups`");
            _db.execSQL("DROP TABLE IF EXISTS `playlists`");
            // mCallbacks is null when no callbacks were registered, hence the guard before reading
            // its size.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int size = AppDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  Objects.requireNonNull((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(i));
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            // Same null guard as in dropAllTables; runs once, right after createAllTables on a new
            // file.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < _size; ++i) {
                  Objects.requireNonNull((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(i));
                  Intrinsics.checkNotNullParameter(_db, "db");
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // The open handle is stored before the tracker is initialized on this same connection,
            // and both happen before any DAO query can use the database.
            AppDatabase_Impl.this.mDatabase = _db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int size = AppDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  Objects.requireNonNull((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(i));
                  Intrinsics.checkNotNullParameter(_db, "db");
               }
            }

         }

         // Drops leftover FTS content sync triggers before migrating.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            Intrinsics.checkNotNullParameter(_db, "db");
            // Names are collected into a list first and the cursor is closed before any DROP runs,
            // so no schema change happens while sqlite_master is still being read.
            List triggerNames = new ListBuilder();
            Cursor cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

            try {
               while(cursor.moveToNext()) {
                  String name = cursor.getString(0);
                  triggerNames.add(name);
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(cursor, e);
               }
            }

            // Normal path: the cursor is closed once all rows have been read.
            CloseableKt.closeFinally(cursor, null);
            // build() finalizes the list before it is iterated. Example: with triggers
            // room_fts_content_sync_a and audit_b, only the first matches the prefix and is
            // dropped; other triggers are left alone.
            Iterator iterator = CollectionsKt.build(triggerNames).iterator();

            while(iterator.hasNext()) {
               String triggerName = (String)iterator.next();
               Intrinsics.checkNotNullExpressionValue(triggerName, "triggerName");
               if (triggerName.startsWith("room_fts_content_sync_")) {
                  // IF EXISTS keeps an already removed name from raising an error.
                  _db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
               }
            }

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Each Column gives the name, the type affinity, the NOT NULL flag and the primary-key
            // position (1 for the single key column, 0 otherwise). The map capacity equals the
            // column count, 16 for audios.
            HashMap _columnsAudios = new HashMap(16);
            // _id is the only primary-key column and gets its values from AUTOINCREMENT; audio_id
            // is a separate non-null column.
            _columnsAudios.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
            _columnsAudios.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
            _columnsAudios.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsAudios.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
            _columnsAudios.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
            _columnsAudios.put("lyrics_id", new TableInfo.Column("lyrics_id", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("genre", new TableInfo.Column("genre", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, 1));
            // main_artists is a nullable BLOB, as in playlists; the CREATE statement must keep it
            // without NOT NULL.
            _columnsAudios.put("main_artists", new TableInfo.Column("main_artists", "BLOB", false, 0, null, 1));
            _columnsAudios.put("is_explicit", new TableInfo.Column("is_explicit", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("is_licensed", new TableInfo.Column("is_licensed", "INTEGER", true, 0, null, 1));
            _columnsAudios.put("friend_id", new TableInfo.Column("friend_id", "INTEGER", true, 0, null, 1));
            HashSet _foreignKeysAudios = new HashSet(0);
            HashSet _indicesAudios = new HashSet(1);
            // Must mirror the CREATE INDEX statement exactly: name, non-unique, owner_id,
            // ascending.
            _indicesAudios.add(new TableInfo.Index("index_audios_owner_id", false, Arrays.asList("owner_id"), Arrays.asList("ASC")));
            TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
            TableInfo _existingAudios = TableInfo.read(_db, "audios");
            // Example: if an older file's audios table lacked friend_id, read returns 15 columns
            // and equals is false. Room then receives a failed result whose text shows expected
            // versus found, and the open fails rather than letting queries hit a missing column.
            if (!_infoAudios.equals(_existingAudios)) {
               return new RoomOpenHelper.ValidationResult(false, "audios(com.velretec.music.retrofit.api.model.Audio).\n Expected:\n" + _infoAudios + "\n Found:\n" + _existingAudios);
            } else {
               HashMap _columnsItunesAlbums = new HashMap(4);
               // audio_id is the sole primary-key column of itunes_albums, which has no index and
               // no foreign keys.
               _columnsItunesAlbums.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 1, null, 1));
               _columnsItunesAlbums.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
               _columnsItunesAlbums.put("img_medium", new TableInfo.Column("img_medium", "TEXT", false, 0, null, 1));
               _columnsItunesAlbums.put("img_max", new TableInfo.Column("img_max", "TEXT", false, 0, null, 1));
               HashSet _foreignKeysItunesAlbums = new HashSet(0);
               HashSet _indicesItunesAlbums = new HashSet(0);
               TableInfo _infoItunesAlbums = new TableInfo("itunes_albums", _columnsItunesAlbums, _foreignKeysItunesAlbums, _indicesItunesAlbums);
               TableInfo _existingItunesAlbums = TableInfo.read(_db, "itunes_albums");
               if (!_infoItunesAlbums.equals(_existingItunesAlbums)) {
                  return new RoomOpenHelper.ValidationResult(false, "itunes_albums(com.velretec.music.retrofit.api.itunes.ItunesAlbum).\n Expected:\n" + _infoItunesAlbums + "\n Found:\n" + _existingItunesAlbums);
               } else {
                  // users has 29 columns. equals compares the whole column map, so a column added
                  // to the CREATE statement but not listed here also fails validation.
                  HashMap _columnsUsers = new HashMap(29);
                  _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                  _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("deactivated", new TableInfo.Column("deactivated", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("online_mobile", new TableInfo.Column("online_mobile", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("online_app", new TableInfo.Column("online_app", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("photo_50", new TableInfo.Column("photo_50", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("photo_100", new TableInfo.Column("photo_100", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("photo_200", new TableInfo.Column("photo_200", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("has_mobile", new TableInfo.Column("has_mobile", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("can_access_closed", new TableInfo.Column("can_access_closed", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("can_see_audio", new TableInfo.Column("can_see_audio", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("mobile_phone", new TableInfo.Column("mobile_phone", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("home_phone", new TableInfo.Column("home_phone", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("skype", new TableInfo.Column("skype", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("twitter", new TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, 1));
                  _columnsUsers.put("friend_rank", new TableInfo.Column("friend_rank", "INTEGER", true, 0, null, 1));
                  _columnsUsers.put("is_my_friend", new TableInfo.Column("is_my_friend", "INTEGER", true, 0, null, 1));
                  HashSet _foreignKeysUsers = new HashSet(0);
                  HashSet _indicesUsers = new HashSet(0);
                  TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                  TableInfo _existingUsers = TableInfo.read(_db, "users");
                  if (!_infoUsers.equals(_existingUsers)) {
                     return new RoomOpenHelper.ValidationResult(false, "users(com.velretec.music.retrofit.api.model.User).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers);
                  } else {
                     // groups has 12 columns, keyed by id, with no indices.
                     HashMap _columnsGroups = new HashMap(12);
                     _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                     _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, null, 1));
                     _columnsGroups.put("deactivated", new TableInfo.Column("deactivated", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, 1));
                     _columnsGroups.put("admin_level", new TableInfo.Column("admin_level", "INTEGER", true, 0, null, 1));
                     _columnsGroups.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                     _columnsGroups.put("photo_50", new TableInfo.Column("photo_50", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("photo_100", new TableInfo.Column("photo_100", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("photo_200", new TableInfo.Column("photo_200", "TEXT", false, 0, null, 1));
                     _columnsGroups.put("members_count", new TableInfo.Column("members_count", "INTEGER", true, 0, null, 1));
                     HashSet _foreignKeysGroups = new HashSet(0);
                     HashSet _indicesGroups = new HashSet(0);
                     TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                     TableInfo _existingGroups = TableInfo.read(_db, "groups");
                     if (!_infoGroups.equals(_existingGroups)) {
                        return new RoomOpenHelper.ValidationResult(false, "groups(com.velretec.music.retrofit.api.model.Community).\n Expected:\n" + _infoGroups + "\n Found:\n" + _existingGroups);
                     } else {
                        // playlists has 25 columns, keyed by id, with no indices.
                        HashMap _columnsPlaylists = new HashMap(25);
                        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsPlaylists.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("followers", new TableInfo.Column("followers", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("plays", new TableInfo.Column("plays", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                        _columnsPlaylists.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("main_artists", new TableInfo.Column("main_artists", "BLOB", false, 0, null, 1));
                        // The original_* columns and photo_width/photo_height are nullable INTEGER
                        // columns (notNull false), matching the CREATE statement where they lack
                        // NOT NULL; changing one side alone fails validation.
                        _columnsPlaylists.put("original_playlist_id", new TableInfo.Column("original_playlist_id", "INTEGER", false, 0, null, 1));
                        _columnsPlaylists.put("original_owner_id", new TableInfo.Column("original_owner_id", "INTEGER", false, 0, null, 1));
                        _columnsPlaylists.put("original_access_key", new TableInfo.Column("original_access_key", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_width", new TableInfo.Column("photo_width", "INTEGER", false, 0, null, 1));
                        _columnsPlaylists.put("photo_height", new TableInfo.Column("photo_height", "INTEGER", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_34", new TableInfo.Column("photo_size_34", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_68", new TableInfo.Column("photo_size_68", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_135", new TableInfo.Column("photo_size_135", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_270", new TableInfo.Column("photo_size_270", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_300", new TableInfo.Column("photo_size_300", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_600", new TableInfo.Column("photo_size_600", "TEXT", false, 0, null, 1));
                        _columnsPlaylists.put("photo_size_1200", new TableInfo.Column("photo_size_1200", "TEXT", false, 0, null, 1));
                        HashSet _foreignKeysPlaylists = new HashSet(0);
                        HashSet _indicesPlaylists = new HashSet(0);
                        TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
                        TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
                        if (!_infoPlaylists.equals(_existingPlaylists)) {
                           return new RoomOpenHelper.ValidationResult(false, "playlists(com.velretec.music.retrofit.api.model.Playlist).\n Expected:\n" + _infoPlaylists + "\n Found:\n" + _existingPlaylists);
                        } else {
                           // Only reached when all five tables match their expected shape.
                           return new RoomOpenHelper.ValidationResult(true, null);
                        }
                     }
                  }
               }
            }
         }
      }, "b8764b5c1c113dceb5317498ec9442ae", "383cf3c8c2a700cada98ca6303f5bfca");
      // The context is null-checked before use, since the helper configuration needs it.
      Context context = config.context;
      Intrinsics.checkNotNullParameter(context, "context");
      // The platform-level helper is built from the app context and the configured file name, with
      // the RoomOpenHelper as its callback, so creation, migration and validation all route
      // through the delegate above. The factory carried in the configuration then opens it.
      SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(configuration);
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No automatic migrations are declared, so moving between schema versions relies on whatever
      // migrations the configuration supplies.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // Empty because there are no automatic migrations that need spec classes.
      return new HashSet<>();
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Maps each DAO interface to the converter classes its implementation reports, which lets
      // Room check that every required converter was provided when the database is set up.
      HashMap _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(AudiosDao.class, AudiosDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(PlaylistsDao.class, PlaylistsDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(ItunesAlbumDao.class, ItunesAlbumDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(UsersDao.class, UsersDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(MyFriendsDao.class, MyFriendsDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(GroupsDao.class, GroupsDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }

   /**
    * All six getters use the same double-checked pattern: a lock-free read of the volatile field,
    * then a second check under this instance's monitor, so concurrent first callers create only
    * one DAO. Each DAO is given this database.
    */
   @Override
   public GroupsDao groups() {
      if (this._groupsDao != null) {
         return this._groupsDao;
      }
      synchronized(this) {
         if (this._groupsDao == null) {
            this._groupsDao = new GroupsDao_Impl(this);
         }
         return this._groupsDao;
      }
   }

   @Override
   public ItunesAlbumDao itunesAlbums() {
      if (this._itunesAlbumDao != null) {
         return this._itunesAlbumDao;
      }
      synchronized(this) {
         if (this._itunesAlbumDao == null) {
            this._itunesAlbumDao = new ItunesAlbumDao_Impl(this);
         }
         return this._itunesAlbumDao;
      }
   }

   @Override
   public PlaylistsDao playlists() {
      if (this._playlistsDao != null) {
         return this._playlistsDao;
      }
      synchronized(this) {
         if (this._playlistsDao == null) {
            this._playlistsDao = new PlaylistsDao_Impl(this);
         }
         return this._playlistsDao;
      }
   }

   @Override
   public UsersDao users() {
      if (this._usersDao != null) {
         return this._usersDao;
      }
      synchronized(this) {
         if (this._usersDao == null) {
            this._usersDao = new UsersDao_Impl(this);
         }
         return this._usersDao;
      }
   }

   @Override
   public MyFriendsDao myFriends() {
      if (this._myFriendsDao != null) {
         return this._myFriendsDao;
      }
      synchronized(this) {
         if (this._myFriendsDao == null) {
            this._myFriendsDao = new MyFriendsDao_Impl(this);
         }
         return this._myFriendsDao;
      }
   }

   @Override
   public AudiosDao audios() {
      if (this._audiosDao != null) {
         return this._audiosDao;
      }
      synchronized(this) {
         if (this._audiosDao == null) {
            this._audiosDao = new AudiosDao_Impl(this);
         }
         return this._audiosDao;
      }
   }
}
