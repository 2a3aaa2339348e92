/*
 * Declares insert, delete and update for any entity type E, each taking one item or a list.
 * Inserts and updates replace a conflicting row instead of failing.
 */
package com.velretec.music.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BaseDao<E> {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(List<E> items);
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(E item);
	@Delete
	void delete(List<E> items);
	@Delete
	void delete(E item);
	@Update(onConflict = OnConflictStrategy.REPLACE)
	void update(List<E> items);
}
