/*
 * Persists and reads user records in a local SQLite table named `users` through Room, mapping each
 * of the 29 columns to a same-named public field of the User model. The constructor prepares one
 * statement object each for insert, delete, update and a bulk clean, and the write methods run
 * them inside a transaction that is committed only if no exception is thrown. Reads either build a
 * LiveData that re-runs its query whenever Room reports that `users` changed, or run a single
 * blocking lookup by id. Booleans are stored as 0 or 1 integers, and nullable text columns are
 * bound and read with explicit null checks.
 */
package com.velretec.music.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.util.DBUtil;

import com.velretec.music.retrofit.api.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each method checks or opens its own transaction, so callers do not need to wrap single calls.
 * Every statement holder shares the one RoomDatabase passed in.
 */
public final class UsersDao_Impl implements UsersDao {
    /**
     * Database that every adapter, transaction and query below runs against. Its invalidation
     * tracker also drives the LiveData returned by all().
     */
    private final RoomDatabase db;

    /**
     * Turns a User into one INSERT OR REPLACE row. Room compiles the statement once and rebinds it
     * for each entity, including every element of a list.
     */
    private final EntityInsertionAdapter<User> insertionAdapterOfUser;

    /**
     * Deletes the row whose id matches the entity. No other field of the User is read.
     */
    private final EntityDeletionOrUpdateAdapter<User> deletionAdapterOfUser;

    /**
     * Rewrites every column of the row whose id matches the entity. It binds the id twice, once as
     * a new value and once for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<User> updateAdapterOfUser;

    /**
     * Holds the parameterless statement that deletes rows with is_my_friend = 0. Room shares one
     * compiled copy of it, so each use must pair acquire with release.
     */
    private final SharedSQLiteStatement preparedStmtOfClean;

    /**
     * Builds the adapters eagerly but only describes their SQL here. Nothing touches the database
     * until a DAO method runs.
     */
    public UsersDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
            @Override
            public String createQuery() {
                // The column list and the 29 placeholders must stay in the same order as the bind
                // indexes below; adding a column means updating the SQL, the count of question
                // marks and the bind method together. OR REPLACE makes a write that violates a
                // uniqueness constraint delete the old row and insert this one instead of failing.
                return "INSERT OR REPLACE INTO `users` (`id`,`first_name`,`last_name`,`screen_name`,`nickname`,`deactivated`,`online`,`online_mobile`,`online_app`,`photo_50`,`photo_100`,`photo_200`,`status`,`birthday`,`verified`,`sex`,`is_friend`,`has_mobile`,`is_closed`,`can_access_closed`,`can_see_audio`,`mobile_phone`,`home_phone`,`skype`,`facebook`,`twitter`,`instagram`,`friend_rank`,`is_my_friend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Placeholder positions are 1-based and follow the column list exactly: id is 1
                // and is_my_friend is 29. The int id is widened to long because SQLite integer
                // binding takes a long.
                stmt.bindLong(1, value.id);
                // Each nullable String field gets bindNull when it is null and bindString
                // otherwise. This keeps SQL NULL distinct from an empty string, and the readers
                // below restore null the same way.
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
                final int _tmp;
                // SQLite has no boolean type, so a flag is stored as an integer: true binds 1 and
                // false binds 0. The same 1/0 mapping is repeated for every boolean column.
                _tmp = value.online ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.online_mobile ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                // online_app is a plain int rather than a flag, so it is bound as its numeric
                // value with no conversion.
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
                final int _tmp_2;
                _tmp_2 = value.verified ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                // sex is also stored as a raw int. Whatever number the model holds is written
                // unchanged.
                stmt.bindLong(16, value.sex);
                final int _tmp_3;
                _tmp_3 = value.is_friend ? 1 : 0;
                stmt.bindLong(17, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.has_mobile ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.is_closed ? 1 : 0;
                stmt.bindLong(19, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.can_access_closed ? 1 : 0;
                stmt.bindLong(20, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.can_see_audio ? 1 : 0;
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
                // friend_rank is written as given, negative values included. all() later filters
                // on this column with friend_rank >= 0, so a row written with -1 stays in the
                // table but drops out of that list.
                stmt.bindLong(28, value.friend_rank);
                final int _tmp_8;
                _tmp_8 = value.is_my_friend ? 1 : 0;
                // is_my_friend is the last placeholder, 29. Its 0 or 1 value decides whether
                // clean() removes the row and whether all() and byId() can see it.
                stmt.bindLong(29, _tmp_8);
            }
        };
        this.deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
            @Override
            public String createQuery() {
                // Matches on id alone. If no row has that id, the statement changes nothing and
                // raises no error.
                return "DELETE FROM `users` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Only the id is bound, so the other fields of the passed User may hold any values
                // without affecting which row is removed.
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
            @Override
            public String createQuery() {
                // Every column is set from the entity, and the trailing WHERE `id` = ? picks the
                // row, which gives 30 placeholders in all. OR REPLACE resolves a uniqueness
                // conflict during the update by removing the conflicting row instead of aborting.
                return "UPDATE OR REPLACE `users` SET `id` = ?,`first_name` = ?,`last_name` = ?,`screen_name` = ?,`nickname` = ?,`deactivated` = ?,`online` = ?,`online_mobile` = ?,`online_app` = ?,`photo_50` = ?,`photo_100` = ?,`photo_200` = ?,`status` = ?,`birthday` = ?,`verified` = ?,`sex` = ?,`is_friend` = ?,`has_mobile` = ?,`is_closed` = ?,`can_access_closed` = ?,`can_see_audio` = ?,`mobile_phone` = ?,`home_phone` = ?,`skype` = ?,`facebook` = ?,`twitter` = ?,`instagram` = ?,`friend_rank` = ?,`is_my_friend` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Positions 1 to 29 repeat the insert binding exactly, so a User written through
                // either path ends up with identical column values.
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
                final int _tmp;
                _tmp = value.online ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.online_mobile ? 1 : 0;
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
                final int _tmp_2;
                _tmp_2 = value.verified ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                stmt.bindLong(16, value.sex);
                final int _tmp_3;
                _tmp_3 = value.is_friend ? 1 : 0;
                stmt.bindLong(17, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.has_mobile ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.is_closed ? 1 : 0;
                stmt.bindLong(19, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.can_access_closed ? 1 : 0;
                stmt.bindLong(20, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.can_see_audio ? 1 : 0;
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
                final int _tmp_8;
                _tmp_8 = value.is_my_friend ? 1 : 0;
                stmt.bindLong(29, _tmp_8);
                // Position 30 feeds the WHERE clause. Because it holds the same id bound at
                // position 1, the row keeps its id, and a User whose id has no row updates
                // nothing.
                stmt.bindLong(30, value.id);
            }
        };
        this.preparedStmtOfClean = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes every row whose is_my_friend is 0, which is the same subset that all()
                // and byId() read. After this runs, both readers return empty results until new
                // rows with is_my_friend = 0 are inserted.
                final String _query = "DELETE FROM users WHERE is_my_friend = 0";
                return _query;
            }
        };
    }

    @Override
    public void insert(final User obj) {
        // Room's guard against running this blocking call inside a suspending transaction. It runs
        // before any statement work, so a misuse fails early.
        db.assertNotSuspendingTransaction();
        // Opens a transaction so the write either commits as a whole or rolls back if the adapter
        // throws.
        db.beginTransaction();
        try {
            insertionAdapterOfUser.insert(obj);
            // Marks the transaction for commit only after the insert returned normally. If the
            // insert throws, this line is skipped and endTransaction in the finally block rolls
            // the work back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insert(final List<User> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Every element is inserted inside the same transaction. A failure part-way through
            // the list therefore undoes the earlier rows too, and an empty list commits with no
            // changes.
            insertionAdapterOfUser.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final User obj) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle binds the entity's id into the shared delete statement and executes it. A
            // User with no matching row leaves the table as it was.
            deletionAdapterOfUser.handle(obj);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final List<User> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the delete once per element within this single transaction, so
            // the rows go together or not at all.
            deletionAdapterOfUser.handleMultiple(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final List<User> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Each User is updated by its id within one transaction. Elements with no matching row
            // are passed over, and the other elements are still applied.
            updateAdapterOfUser.handleMultiple(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clean() {
        db.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement before the transaction opens. The finally block
        // must release it, or later calls cannot reuse that statement.
        final SupportSQLiteStatement _stmt = preparedStmtOfClean.acquire();
        db.beginTransaction();
        try {
            // executeUpdateDelete runs the DELETE. It returns the number of removed rows, but that
            // count is discarded here.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releases the statement after the transaction has ended, on success and on failure
            // alike, so the next clean() call can acquire it again.
            preparedStmtOfClean.release(_stmt);
        }
    }

    @Override
    public LiveData<List<User>> all() {
        // Only rows with friend_rank >= 0 and is_my_friend = 0 are returned, in ascending
        // friend_rank order. For example, stored ranks 3, -1 and 0 come back as 0 then 3, and the
        // -1 row is left out. The order among equal ranks is not defined by the query.
        final String _sql = "SELECT * FROM users WHERE friend_rank >= 0 AND is_my_friend = 0 ORDER BY friend_rank";
        // The 0 means the query has no bind arguments. The acquired statement is kept alive for as
        // long as the LiveData exists and is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room watches the `users` table and re-runs the Callable whenever a write touches it. Any
        // of the insert, delete, update and clean methods above therefore pushes a fresh list to
        // active observers. The Callable runs off the main thread through the LiveData that Room
        // builds.
        return db.getInvalidationTracker().createLiveData(new String[]{"users"}, new Callable<List<User>>() {
            @Override
            public List<User> call() {
                // Runs the prepared query and returns a cursor positioned before the first row.
                // The cursor must be closed in the finally block on every path.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up once per query rather than once per row.
                    // getColumnIndexOrThrow fails with an exception if a column is missing from
                    // the result, so a schema that drops a column fails here instead of reading a
                    // wrong field.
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
                    // Pre-sizes the list to the cursor's row count. When no rows match, the list
                    // is empty rather than null.
                    final List<User> _result = new ArrayList<User>(_cursor.getCount());
                    // moveToNext advances from before the first row, so each row is visited once.
                    // A result with no rows skips the loop entirely.
                    while (_cursor.moveToNext()) {
                        final User _item;
                        _item = new User();
                        // id comes back as an int, matching the int field, even though the binders
                        // widen it to long when writing.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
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
                        // Any nonzero value reads as true, which is wider than the 1/0 the binders
                        // write. For example, a stored 2 still becomes true, and only 0 becomes
                        // false.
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
                        _item.friend_rank = _cursor.getInt(_cursorIndexOfFriendRank);
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsMyFriend);
                        _item.is_my_friend = _tmp_8 != 0;
                        // A new User object is built for every row, so observers receive fresh
                        // instances each time the query re-runs.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor frees its window even if a getter throws part-way through
                    // the mapping. The statement itself is not released here because the LiveData
                    // may re-run it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the shared query statement only when the Callable is garbage-collected,
                // because it is reused across every re-run of the LiveData.
                _statement.release();
            }
        });
    }

    @Override
    public User byId(final int id) {
        // Adds the same is_my_friend = 0 filter as all(), so a row with is_my_friend = 1 is not
        // found even when its id matches. Unlike all(), this query does not filter on friend_rank.
        final String _sql = "SELECT * FROM users WHERE id = ? AND is_my_friend = 0";
        // The 1 reserves a single bind slot for the id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes start at 1, so the id parameter goes into the first and only placeholder.
        _statement.bindLong(_argIndex, id);
        db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread and returns no LiveData. The caller therefore
        // gets a snapshot and must not invoke this where blocking is disallowed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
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
            final User _result;
            // Only the first matching row is mapped. If the query produced more than one row, the
            // rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new User();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _result.first_name = null;
                } else {
                    _result.first_name = _cursor.getString(_cursorIndexOfFirstName);
                }
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _result.last_name = null;
                } else {
                    _result.last_name = _cursor.getString(_cursorIndexOfLastName);
                }
                if (_cursor.isNull(_cursorIndexOfScreenName)) {
                    _result.screen_name = null;
                } else {
                    _result.screen_name = _cursor.getString(_cursorIndexOfScreenName);
                }
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _result.nickname = null;
                } else {
                    _result.nickname = _cursor.getString(_cursorIndexOfNickname);
                }
                if (_cursor.isNull(_cursorIndexOfDeactivated)) {
                    _result.deactivated = null;
                } else {
                    _result.deactivated = _cursor.getString(_cursorIndexOfDeactivated);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnline);
                _result.online = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMobile);
                _result.online_mobile = _tmp_1 != 0;
                _result.online_app = _cursor.getInt(_cursorIndexOfOnlineApp);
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
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _result.birthday = null;
                } else {
                    _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
                _result.verified = _tmp_2 != 0;
                _result.sex = _cursor.getInt(_cursorIndexOfSex);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
                _result.is_friend = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfHasMobile);
                _result.has_mobile = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsClosed);
                _result.is_closed = _tmp_5 != 0;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfCanAccessClosed);
                _result.can_access_closed = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfCanSeeAudio);
                _result.can_see_audio = _tmp_7 != 0;
                if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
                    _result.mobile_phone = null;
                } else {
                    _result.mobile_phone = _cursor.getString(_cursorIndexOfMobilePhone);
                }
                if (_cursor.isNull(_cursorIndexOfHomePhone)) {
                    _result.home_phone = null;
                } else {
                    _result.home_phone = _cursor.getString(_cursorIndexOfHomePhone);
                }
                if (_cursor.isNull(_cursorIndexOfSkype)) {
                    _result.skype = null;
                } else {
                    _result.skype = _cursor.getString(_cursorIndexOfSkype);
                }
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _result.facebook = null;
                } else {
                    _result.facebook = _cursor.getString(_cursorIndexOfFacebook);
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _result.twitter = null;
                } else {
                    _result.twitter = _cursor.getString(_cursorIndexOfTwitter);
                }
                if (_cursor.isNull(_cursorIndexOfInstagram)) {
                    _result.instagram = null;
                } else {
                    _result.instagram = _cursor.getString(_cursorIndexOfInstagram);
                }
                _result.friend_rank = _cursor.getInt(_cursorIndexOfFriendRank);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsMyFriend);
                _result.is_my_friend = _tmp_8 != 0;
            } else {
                // No matching row, whether the id is absent or the row has is_my_friend set,
                // yields null rather than an exception. Callers must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the one-shot statement are freed on every path, including when a
            // column lookup throws. The statement is released here rather than kept because this
            // query never re-runs.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room asks for the type converters this DAO relies on. None are needed, because every column
     * maps to an int, a boolean stored as an integer, or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
