/*
 * Declares User storage on BaseDao: clean, an observable list, and lookup by id.
 */
package com.velretec.music.db;

import androidx.lifecycle.LiveData;

import com.velretec.music.retrofit.api.model.User;

import java.util.List;

public interface UsersDao extends BaseDao<User> {
    void clean();

    LiveData<List<User>> all();

    User byId(int id);
}
