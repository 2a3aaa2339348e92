/*
 * Common song contract implemented by both Audio and LocalSong for uniform playback and display.
 */
package com.velretec.music.retrofit.api.model;

import java.util.ArrayList;

public interface BaseSong {

	int id();

	int duration();

	boolean availableCache();

	String owner();

	String title();

	String cover();

	String coverMedium();

	String source();

	ArrayList<Artist> main_artists = new ArrayList<>();
}
