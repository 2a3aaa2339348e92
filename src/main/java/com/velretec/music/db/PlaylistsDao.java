/*
 * Declares Playlist storage on top of BaseDao: a clean method and a LiveData query for the whole
 * set and for four subsets, chartAlbum, chartPlaylist, friend and my.
 */
package com.velretec.music.db;

import androidx.lifecycle.LiveData;

import com.velretec.music.retrofit.api.model.Playlist;

import java.util.List;

public interface PlaylistsDao extends BaseDao<Playlist> {
    void clean();

    void cleanChartAlbum();

    void cleanChartPlaylist();

    void cleanFriend();

    void cleanMy();

    LiveData<List<Playlist>> all();

    LiveData<List<Playlist>> chartAlbum();

    LiveData<List<Playlist>> chartPlaylist();

    LiveData<List<Playlist>> friend();

    LiveData<List<Playlist>> my();
}
