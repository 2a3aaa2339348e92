/*
 * Adds to BaseDao for Community a single-row lookup in the groups table by id.
 */
package com.velretec.music.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.velretec.music.retrofit.api.model.Community;

@Dao
public interface GroupsDao extends BaseDao<Community> {
	@Query("SELECT * FROM groups WHERE id = :id")
	Community byId(int id);
}
