/*
 * Looks up a track on the iTunes search API by its artist and title, stores three artwork URLs for
 * it in the local database under the track id, and reports the outcome through a Boolean callback.
 * Readers later fetch the stored record by song id and get an empty ItunesAlbum when none was
 * saved.
 */
package com.velretec.music.utils;

import android.annotation.SuppressLint;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.itunes.ItunesAlbum;
import com.velretec.music.retrofit.api.itunes.TrackInfo;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;

import api.ApiServices;

import results.ResultCallback;

public class AlbumUtil {
    @SuppressLint("CheckResult")
    public static void searchAlbum(Audio mAudio, ResultCallback<Boolean> callback) {
        // The query is the artist and the title joined by one space, e.g. "Artist Song".
        final String request = mAudio.artist + " " + mAudio.title;
        ApiServices.itunes.search(request)
            .subscribe(info -> handleTrackInfo(mAudio, callback, info), e -> onSearchFailed(callback, e));
    }

    private static void handleTrackInfo(Audio mAudio, ResultCallback<Boolean> callback, TrackInfo info) {
        // A null result returns without calling the callback, so the caller then gets neither true
        // nor false.
        if (info == null) return;
        mAudio.toString();
        final ItunesAlbum album = new ItunesAlbum(mAudio.id, info.getArtworkUrl("200x200-150"), info.getArtworkUrl("1000x1000-999"), info.getArtworkUrl("10000x10000-999"));
        AppDatabase.database().itunesAlbums().insert(album);
        callback.accept(true);
    }

    public static void onSearchFailed(ResultCallback<Boolean> callback, Throwable e) {
        callback.accept(false);
    }

    public static ItunesAlbum getAlbum(BaseSong mAudio) {
        final ItunesAlbum album = AppDatabase.database().itunesAlbums().get(mAudio.id());
        return album == null ? new ItunesAlbum() : album;
    }

    public static String getCover(BaseSong mAudio) {
        return getAlbum(mAudio).name;
    }

    public static String getMediumCover(BaseSong mAudio) {
        return getAlbum(mAudio).artistName;
    }
}
