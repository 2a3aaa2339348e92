/*
 * Artist data built from VK JSON or from a Parcel. The Parcel constructor reads id, name and
 * domain in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.velretec.music.retrofit.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * One entry of main_artists. domain is the artist_id for audio.getAudiosByArtist and
 * audio.getAlbumsByArtist.
 */
public class Artist extends BaseModel implements Parcelable {

	public String id;
	public String name;
	public String domain;

	public Artist() { }

	public Artist(JSONObject object) {
		// optString gives an empty string, not null, for a missing key.
		id = object.optString("id");
		name = object.optString("name");
		domain = object.optString("domain");
	}

	public Artist(Parcel in) {
		id = in.readString();
		name = in.readString();
		domain = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(domain);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android needs this static CREATOR to rebuild Artist objects from a Parcel.
	 */
	public static final Creator<Artist> CREATOR = new Creator<Artist>() {
		@Override
		public Artist createFromParcel(Parcel in) {
			return new Artist(in);
		}

		@Override
		public Artist[] newArray(int size) {
			return new Artist[size];
		}
	};

	@Override
	@NonNull
	public String toString() {
		return name;
	}
}
