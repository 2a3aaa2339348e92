/*
 * Describes a serializable song file on the device whose duration is read lazily from the file's
 * metadata. duration() looks up a process-wide cache keyed by the path's hash and calls
 * extractDuration only on a miss. The static cache is not part of the serialized state.
 */
package com.velretec.music.retrofit.api.model;

import android.media.MediaMetadataRetriever;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Serializable;

/**
 * Model class for a song stored on the device
 */

public class LocalSong implements BaseSong, Serializable {

	private static final SparseIntArray durationCache = new SparseIntArray();
	public static final long serialVersionUID = 1L;

	public String path;
	public int id;
	public String artist;
	public String title;

	private String art, cover;
	public long albumId;

	public LocalSong(long songId, String artist, String title, long albumId, String path, String cover) {
		this.id = (int) songId;
		this.artist = artist;
		this.title = title;
		this.albumId = albumId;
		this.path = path;
		this.cover = cover;
	}

	private int extractDuration() {
		int duration;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(source());
			// Metadata gives milliseconds, so 215432 becomes 215 seconds; any failure, including a
			// null path or missing duration text, is caught and yields 0.
			duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
		} catch (Throwable t) {
			duration = 0;
		} finally {
			try {
				mmr.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return duration;
	}

	@Override
	public int duration() {
		int key = source().hashCode();
		int duration = durationCache.get(key, -1);
		// -1 marks a cache miss; a result of 0 is not stored, so a file whose duration could not
		// be read is probed again on the next call.
		if (duration == -1) {
			duration = extractDuration();
			if (duration > 0) {
				durationCache.append(key, duration);
			}
		}
		return duration;
	}

	@Override
	public boolean availableCache() {
		return false;
	}

	@Override
	public String cover() {
		return cover;
	}

	@Override
	public String coverMedium() {
		return cover();
	}

	@Override
	public int id() {
		return id;
	}

	@Override
	public String owner() {
		return artist;
	}

	@Override
	public String source() {
		return path;
	}

	@Override
	public String title() {
		return title;
	}

	@NonNull
	@Override
	public String toString() {
		return artist + " - " + title;
	}
}
