/*
 * Builds a track record from a JSON object, lets it travel through Android parcels, and derives
 * artwork addresses of other sizes from the stored artworkUrl100. The JSON constructor uses opt
 * getters, so missing keys become empty strings or 0 instead of throwing. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.velretec.music.retrofit.api.itunes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class TrackInfo implements Parcelable {


	public String wrapperType;
	public String trackName;
	public String artistName;
	public String country;
	public String primaryGenreName;
	public String artworkUrl100;
	public int trackNumber;

	public TrackInfo(JSONObject object) {
		wrapperType = object.optString("wrapperType");
		trackName = object.optString("trackName");
		artistName = object.optString("artistName");
		country = object.optString("country");
		primaryGenreName = object.optString("primaryGenreName");
		trackNumber = object.optInt("trackNumber");
		artworkUrl100 = object.optString("artworkUrl100");
	}

	@NonNull
	public final String getArtworkUrl(String resolution) {
		// Keeps everything up to and including the last slash and replaces the file name with
		// resolution plus .jpg, so a/b/100x100bb.jpg with 600x600bb gives a/b/600x600bb.jpg.
		// Without a slash, lastIndexOf yields -1, the prefix is empty and only resolution.jpg is
		// returned; a null or empty field gives an empty string.
		return TextUtils.isEmpty(artworkUrl100) ? "" :
				artworkUrl100.substring(0, artworkUrl100.lastIndexOf("/") + 1) + resolution + ".jpg";
	}

	@Override
	@NonNull
	public final String toString() {
		return "TrackInfo{" +
				"wrapperType='" + wrapperType + '\'' +
				", trackName='" + trackName + '\'' +
				", artistName='" + artistName + '\'' +
				", country='" + country + '\'' +
				", primaryGenreName='" + primaryGenreName + '\'' +
				", artworkUrl100='" + artworkUrl100 + '\'' +
				", trackNumber=" + trackNumber +
				'}';
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(wrapperType);
		parcel.writeString(trackName);
		parcel.writeString(artistName);
		parcel.writeString(country);
		parcel.writeString(primaryGenreName);
		parcel.writeString(artworkUrl100);
		parcel.writeInt(trackNumber);
	}

	public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {

		@Override
		public TrackInfo createFromParcel(Parcel parcel) {
			return new TrackInfo(parcel);
		}

		@Override
		public TrackInfo[] newArray(int i) {
			return new TrackInfo[i];
		}
	};

	/**
	 * Reads the six strings first and then trackNumber, matching writeToParcel.
	 */
	public TrackInfo(Parcel parcel) {
		wrapperType = parcel.readString();
		trackName = parcel.readString();
		artistName = parcel.readString();
		country = parcel.readString();
		primaryGenreName = parcel.readString();
		artworkUrl100 = parcel.readString();
		trackNumber = parcel.readInt();
	}
}
