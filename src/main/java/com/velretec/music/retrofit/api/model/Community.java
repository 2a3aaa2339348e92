/*
 * Holds one community's profile data, built either from a JSON object or from an Android parcel,
 * and written back out with writeToParcel. The JSON constructor reads each key with opt getters
 * and turns the textual type into one of the Type codes; the parcel path carries the already
 * converted int. Type, Status and AdminLevel are holders of int constants that cannot be
 * instantiated.
 */
package com.velretec.music.retrofit.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Representation of VK Community model object.
 */
@SuppressWarnings("unused")
public class Community extends BaseModel implements Parcelable {

	public int id;
	public String name;
	public String screen_name;
	public int is_closed;
	public String deactivated;
	public boolean is_admin;
	public int admin_level;
	public int type;
	public String photo_50;
	public String photo_100;
	public String photo_200;
	public int members_count;

	public Community() { }

	public Community(Parcel in) {
		id = in.readInt();
		name = in.readString();
		screen_name = in.readString();
		is_closed = in.readInt();
		deactivated = in.readString();
		// is_admin travels as a single byte, with nonzero meaning true, matching writeToParcel.
		is_admin = in.readByte() != 0;
		admin_level = in.readInt();
		type = in.readInt();
		photo_50 = in.readString();
		photo_100 = in.readString();
		photo_200 = in.readString();
		members_count = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly, since a parcel stores values
		// without names.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(screen_name);
		dest.writeInt(is_closed);
		dest.writeString(deactivated);
		dest.writeByte((byte) (is_admin ? 1 : 0));
		dest.writeInt(admin_level);
		dest.writeInt(type);
		dest.writeString(photo_50);
		dest.writeString(photo_100);
		dest.writeString(photo_200);
		dest.writeInt(members_count);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Community(JSONObject object) {
		id = object.optInt("id");
		name = object.optString("name");
		screen_name = object.optString("screen_name");
		is_closed = object.optInt("is_closed");
		// The JSON gives is_admin as a number; only the value 1 counts as admin.
		is_admin = object.optInt("is_admin") == 1;
		admin_level = object.optInt("admin_level");
		deactivated = object.optString("deactivated");
		photo_50 = object.optString("photo_50");
		photo_100 = object.optString("photo_100");
		photo_200 = object.optString("photo_200");
		members_count = object.optInt("members_count");

		// A missing type key falls back to group; any other unrecognized string matches no case
		// and leaves type at its default 0, which equals Type.GROUP, so a type of club ends up as
		// a group.
		switch (object.optString("type", TYPE_GROUP)) {
			case TYPE_PAGE:
				type = Type.PAGE;
				break;

			case TYPE_EVENT:
				type = Type.EVENT;
				break;

			case TYPE_GROUP:
				type = Type.GROUP;
				break;
		}
	}

	private static final String TYPE_GROUP = "group";
	private static final String TYPE_PAGE = "page";
	private static final String TYPE_EVENT = "event";

	public static final Creator<Community> CREATOR = new Creator<Community>() {
		@Override
		public Community createFromParcel(Parcel in) {
			return new Community(in);
		}

		@Override
		public Community[] newArray(int size) {
			return new Community[size];
		}
	};

	@Override
	@NonNull
	public String toString() {
		return name;
	}

	/**
	 * Integer codes that the JSON constructor stores in type; the private constructor blocks
	 * instantiation.
	 */
	public static class Type {

		private Type() { }

		public static final int GROUP = 0;

		public static final int PAGE = 1;

		public static final int EVENT = 2;
	}

	public static class Status {

		private Status() { }

		public static final int OPEN = 0;

		public static final int CLOSED = 1;

		public static final int PRIVATE = 2;
	}

	public static class AdminLevel {

		private AdminLevel() { }

		public static final int ADMIN = 3;
		public static final int EDITOR = 2;
		public static final int MODERATOR = 1;
	}
}
