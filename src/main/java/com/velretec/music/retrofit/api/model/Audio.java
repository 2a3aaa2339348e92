/*
 * Represents one remote audio track that can be built from a JSON object, sent through Android
 * parcels and played through the BaseSong contract. The JSON constructor fills the fields with opt
 * getters, so absent keys leave 0, false or empty strings, and it turns each main_artists entry
 * into an Artist. Parcel writing and reading go field by field in one fixed order, with the artist
 * list handled by Artist.CREATOR. Cover lookups are passed to AlbumUtil, which receives the whole
 * object.
 */
package com.velretec.music.retrofit.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.velretec.music.utils.AlbumUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Audio extends BaseModel implements BaseSong, Parcelable {

	public int row_id;
	public int id;
	public int owner_id;
	public String artist;
	public String title;
	public String subtitle;
	public int duration;
	public String url;
	public int lyrics_id;
	public int album_id;
	public int genre;
	public String access_key;
	public ArrayList<Artist> main_artists = new ArrayList<>();
	public boolean is_explicit;
	public boolean is_licensed;
	public int friend_id;
	public Audio() { }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(row_id);
		dest.writeInt(id);
		dest.writeInt(owner_id);
		dest.writeString(artist);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeInt(duration);
		dest.writeString(url);
		dest.writeInt(lyrics_id);
		dest.writeInt(album_id);
		dest.writeInt(genre);
		dest.writeString(access_key);
		// The typed list writes each Artist through its own parcel code; createTypedArrayList with
		// Artist.CREATOR must read it back at this same position.
		dest.writeTypedList(main_artists);
		// Flags travel as one byte each, 1 for true and 0 for false; the Parcel constructor treats
		// any nonzero byte as true.
		dest.writeByte((byte) (is_explicit ? 1 : 0));
		dest.writeByte((byte) (is_licensed ? 1 : 0));
		dest.writeInt(friend_id);
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public Audio(JSONObject object) {
		id = object.optInt("id");
		owner_id = object.optInt("owner_id");
		artist = object.optString("artist");
		title = object.optString("title");
		subtitle = object.optString("subtitle");
		duration = object.optInt("duration");
		url = object.optString("url");
		lyrics_id = object.optInt("lyrics_id");
		album_id = object.optInt("album_id");
		// The JSON key is genre_id while the field is genre.
		genre = object.optInt("genre_id");
		access_key = object.optString("access_key");
		is_explicit = object.optBoolean("is_explicit");
		is_licensed = object.optBoolean("is_licensed");

		JSONArray array = object.optJSONArray("main_artists");
		// A missing or non-array main_artists key leaves the list empty rather than null.
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				main_artists.add(new Artist(array.optJSONObject(i)));
			}
		}
	}

	public Audio(Parcel parcel) {
		row_id = parcel.readInt();
		id = parcel.readInt();
		owner_id = parcel.readInt();
		artist = parcel.readString();
		title = parcel.readString();
		subtitle = parcel.readString();
		duration = parcel.readInt();
		url = parcel.readString();
		lyrics_id = parcel.readInt();
		album_id = parcel.readInt();
		genre = parcel.readInt();
		access_key = parcel.readString();
		main_artists = parcel.createTypedArrayList(Artist.CREATOR);
		is_explicit = parcel.readByte() != 0;
		is_licensed = parcel.readByte() != 0;
		friend_id = parcel.readInt();
	}

	@Override
	public boolean availableCache() {
		return true;
	}

	@Override
	public String cover() {
		return AlbumUtil.getCover(this);
	}

	@Override
	public String coverMedium() {
		return AlbumUtil.getMediumCover(this);
	}

	@Override
	public int duration() {
		return duration;
	}

	@Override
	public int id() {
		return id;
	}

	@Override
	public String owner() {
		// owner() returns the artist text, not owner_id.
		return artist;
	}

	@Override
	public String source() {
		return url;
	}

	@Override
	public String title() {
		return title;
	}

	@NonNull
	@Override
	public String toString() {
		// Yields text such as Artist - Title; a null field is printed as null.
		return String.format("%s - %s", artist, title);
	}

	public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {

		@Override
		public Audio createFromParcel(Parcel in) {
			return new Audio(in);
		}

		@Override
		public Audio[] newArray(int size) {
			return new Audio[size];
		}

	};
}
