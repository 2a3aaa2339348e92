/*
 * Adds lookup by id, insert-or-replace and clear-all to a base DAO.
 */
package com.velretec.music.db;

import com.velretec.music.retrofit.api.itunes.ItunesAlbum;

public interface ItunesAlbumDao extends BaseDao<ItunesAlbum> {

    ItunesAlbum get(int audio_album_id);

    void insertReplace(ItunesAlbum album);

    void clean();
}
