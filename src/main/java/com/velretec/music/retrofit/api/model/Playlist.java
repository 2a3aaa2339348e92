/*
 * Models a remote playlist that is built from a JSON object or an Android parcel, with two nested
 * parcelable parts, Original and Photo. The JSON constructor reads scalars with opt getters,
 * builds Original and Photo only when their keys hold objects, and turns each main_artists entry
 * into an Artist. writeToParcel and the Parcel constructor must list fields in identical order and
 * types, since a parcel stores only raw values one after another.
 */
package com.velretec.music.retrofit.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playlist extends BaseModel implements Parcelable {

	public int id;
	public long album_id;
	public int owner_id;
	public int count;
	public int followers;
	public int plays;
	public long create_time;
	public long update_time;
	public String title;
	public String description;
	public String access_key;
	public String type;
	public Original original;
	public Photo photo;
	public ArrayList<Artist> main_artists = new ArrayList<>();

	public Playlist() { }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		// album_id and the two times are longs; writing them as ints would misalign every later
		// read.
		dest.writeLong(album_id);
		dest.writeInt(owner_id);
		dest.writeInt(count);
		dest.writeInt(followers);
		dest.writeInt(plays);
		dest.writeLong(create_time);
		dest.writeLong(update_time);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(access_key);
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public Playlist(JSONObject object) {
		id = object.optInt("id");
		title = object.optString("title");
		description = object.optString("description");
		access_key = object.optString("access_key");
		album_id = object.optLong("album_id");
		owner_id = object.optInt("owner_id");
		count = object.optInt("count");
		followers = object.optInt("followers");
		plays = object.optInt("plays");
		create_time = object.optLong("create_time");
		update_time = object.optLong("update_time");
		type = object.optString("type");

		// original stays null when the key is absent or not an object, so callers must check it
		// before use.
		JSONObject sub = object.optJSONObject("original");
		if (sub != null) {
			original = new Original(sub);
		}

		// The same sub variable is reused for photo, which again stays null when the key is
		// absent.
		sub = object.optJSONObject("photo");
		if(sub != null){
			photo = new Photo(sub);
		}

		JSONArray array = object.optJSONArray("main_artists");
		// Without a main_artists array the list stays empty rather than null.
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				main_artists.add(new Artist(array.optJSONObject(i)));
			}
		}
	}

	/**
	 * Reads the eleven values in the exact order writeToParcel wrote them: id, album_id as a long,
	 * four ints, two longs, then three strings.
	 */
	public Playlist(Parcel parcel) {
		id = parcel.readInt();
		album_id = parcel.readLong();
		owner_id = parcel.readInt();
		count = parcel.readInt();
		followers = parcel.readInt();
		plays = parcel.readInt();
		create_time = parcel.readLong();
		update_time = parcel.readLong();
		title = parcel.readString();
		description = parcel.readString();
		access_key = parcel.readString();
	}

	public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {

		@Override
		public Playlist createFromParcel(Parcel in) {
			return new Playlist(in);
		}

		@Override
		public Playlist[] newArray(int size) {
			return new Playlist[size];
		}

	};

	/**
	 * Image data for the playlist: width, height and seven strings read from JSON keys photo_34
	 * through photo_1200.
	 */
	public static class Photo implements Parcelable{

		public int width;
		public int height;
		public String size_34;
		public String size_68;
		public String size_135;
		public String size_270;
		public String size_300;
		public String size_600;
		public String size_1200;

		public Photo() { }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(width);
			dest.writeInt(height);
			dest.writeString(size_34);
			dest.writeString(size_68);
			dest.writeString(size_135);
			dest.writeString(size_270);
			dest.writeString(size_300);
			dest.writeString(size_600);
			dest.writeString(size_1200);
		}

		@Override
		public int describeContents() {
			return 0;
		}


		public Photo(JSONObject object) {
			width = object.optInt("width");
			height = object.optInt("height");
			// The JSON keys carry a photo_ prefix while the fields use size_, so photo_600 fills
			// size_600.
			size_34 = object.optString("photo_34");
			size_68 = object.optString("photo_68");
			size_135 = object.optString("photo_135");
			size_270 = object.optString("photo_270");
			size_300 = object.optString("photo_300");
			size_600 = object.optString("photo_600");
			size_1200 = object.optString("photo_1200");
		}

		/**
		 * Reads two ints and then seven strings in the same order that Photo.writeToParcel writes
		 * them.
		 */
		public Photo(Parcel parcel) {
			width = parcel.readInt();
			height = parcel.readInt();
			size_34 = parcel.readString();
			size_68 = parcel.readString();
			size_135 = parcel.readString();
			size_270 = parcel.readString();
			size_300 = parcel.readString();
			size_600 = parcel.readString();
			size_1200 = parcel.readString();
		}

		public static final Creator<Photo> CREATOR = new Creator<Photo>() {

			@Override
			public Photo createFromParcel(Parcel in) {
				return new Photo(in);
			}

			@Override
			public Photo[] newArray(int size) {
				return new Photo[size];
			}

		};

	}

	/**
	 * Holds the playlist_id, owner_id and access_key found under the JSON original key, and
	 * parcels them in that order.
	 */
	public static class Original implements Parcelable {

		public int playlist_id;
		public int owner_id;
		public String access_key;

		public Original() { }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(playlist_id);
			dest.writeInt(owner_id);
			dest.writeString(access_key);
		}

		@Override
		public int describeContents() {
			return 0;
		}


		/**
		 * Missing keys give 0 or an empty string because of the opt getters.
		 */
		public Original(JSONObject object) {
			playlist_id = object.optInt("playlist_id");
			owner_id = object.optInt("owner_id");
			access_key = object.optString("access_key");
		}

		public Original(Parcel parcel) {
			playlist_id = parcel.readInt();
			owner_id = parcel.readInt();
			access_key = parcel.readString();
		}

		public static final Creator<Original> CREATOR = new Creator<Original>() {

			@Override
			public Original createFromParcel(Parcel in) {
				return new Original(in);
			}

			@Override
			public Original[] newArray(int size) {
				return new Original[size];
			}

		};

	}

}
