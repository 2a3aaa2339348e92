/*
 * Holds one album's id, names and artwork address and moves them across Android parcels.
 * writeToParcel writes the four fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.velretec.music.retrofit.api.itunes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ItunesAlbum implements Parcelable {

	public int collectionId;
	public String name;
	public String artistName;
	public String artworkUrl;

	public ItunesAlbum(int collectionId, String name, String artistName, String artworkUrl) {
		this.collectionId = collectionId;
		this.name = name;
		this.artistName = artistName;
		this.artworkUrl = artworkUrl;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(collectionId);
		parcel.writeString(name);
		parcel.writeString(artistName);
		parcel.writeString(artworkUrl);
	}

	public static final Creator<ItunesAlbum> CREATOR = new Creator<ItunesAlbum>() {

		@Override
		public ItunesAlbum createFromParcel(Parcel parcel) {
			return new ItunesAlbum(parcel);
		}

		@Override
		public ItunesAlbum[] newArray(int i) {
			return new ItunesAlbum[i];
		}
	};

	public ItunesAlbum() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes: the int first, then name, artistName and
	 * artworkUrl; reordering either side shifts every later field.
	 */
	public ItunesAlbum(Parcel parcel) {
		collectionId = parcel.readInt();
		name = parcel.readString();
		artistName = parcel.readString();
		artworkUrl = parcel.readString();
	}

	@Override
	public final int hashCode() {
		return Objects.hash(collectionId, name, artistName, artworkUrl);
	}
}
