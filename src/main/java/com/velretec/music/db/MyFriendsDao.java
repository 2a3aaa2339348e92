/*
 * Adds listing all users and clearing them to a base DAO.
 */
package com.velretec.music.db;

import com.velretec.music.retrofit.api.model.User;

import java.util.List;

public interface MyFriendsDao extends BaseDao<User> {

    List<User> all();

    void clean();
}
