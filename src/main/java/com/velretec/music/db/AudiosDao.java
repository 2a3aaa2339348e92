/*
 * Room DAO for Audio rows; the LiveData queries emit again whenever the underlying table changes.
 */
package com.velretec.music.db;

import androidx.lifecycle.LiveData;

import com.velretec.music.retrofit.api.model.Audio;

import java.util.List;

public interface AudiosDao extends BaseDao<Audio> {
	/**
	 * Each call returns a new LiveData, which must be observed to receive rows.
	 */
	LiveData<List<Audio>> byOwner(int ownerId);

	LiveData<List<Audio>> byFriend(int ownerId);

	void clear(int i);

	void clean();

	int count();

	Audio byId(int i);

	LiveData<List<Audio>> all();
}
