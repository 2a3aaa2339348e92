/*
 * Room database that exposes one DAO per entity group; database() returns the single instance that
 * App stores, rather than building a new one.
 */
package com.velretec.music.db;

import com.velretec.music.App;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
	public static AppDatabase database() {
		return App.database;
	}

	public abstract AudiosDao audios();

	public abstract UsersDao users();

	public abstract GroupsDao groups();

	public abstract PlaylistsDao playlists();

	public abstract ItunesAlbumDao itunesAlbums();

	public abstract MyFriendsDao myFriends();
}
