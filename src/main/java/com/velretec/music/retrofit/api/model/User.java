/*
 * Maps one VK user JSON object onto public fields. Each key is read with org.json's opt getters,
 * so a missing key gives a default instead of an exception. toString joins the first and last name
 * with a space.
 */
package com.velretec.music.retrofit.api.model;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Representation of VK User model object (table `users`). friend_rank and is_my_friend are not
 * read from JSON: they are set when the user's own friend list is stored.
 */
public class User extends BaseModel {

	public int id;
	public String first_name;
	public String last_name;
	public String screen_name;
	public String nickname;
	public String deactivated;
	public boolean online;
	public boolean online_mobile;
	public int online_app;
	public String photo_50;
	public String photo_100;
	public String photo_200;
	public String status;
	public String birthday;
	public boolean verified;
	public int sex;
	public boolean is_friend;
	public boolean has_mobile;
	public boolean is_closed;
	public boolean can_access_closed;
	public boolean can_see_audio;
	public String mobile_phone;
	public String home_phone;
	public String skype;
	public String facebook;
	public String twitter;
	public String instagram;
	public int friend_rank;
	public boolean is_my_friend;

	public User() { }

	public User(JSONObject object) {
		id = object.optInt("id");
		first_name = object.optString("first_name");
		last_name = object.optString("last_name");
		screen_name = object.optString("screen_name");
		nickname = object.optString("nickname");
		deactivated = object.optString("deactivated");
		// These flags are read as integers and are true only for exactly 1. A missing key reads as
		// 0 and gives false, and a value such as 2 also gives false.
		online = object.optInt("online") == 1;
		online_mobile = object.optInt("online_mobile") == 1;
		online_app = object.optInt("online_app");
		photo_50 = object.optString("photo_50");
		photo_100 = object.optString("photo_100");
		photo_200 = object.optString("photo_200");
		status = object.optString("status");
		// The JSON key here is bdate, not birthday.
		birthday = object.optString("bdate");
		verified = object.optInt("verified") == 1;
		sex = object.optInt("sex");
		is_friend = object.optInt("is_friend") == 1;
		has_mobile = object.optInt("has_mobile") == 1;
		// These two are read as JSON booleans, unlike the 0/1 flags. optBoolean also accepts the
		// strings "true" and "false", and anything else gives false.
		is_closed = object.optBoolean("is_closed");
		can_access_closed = object.optBoolean("can_access_closed");
		can_see_audio = object.optInt("can_see_audio") == 1;
		mobile_phone = object.optString("mobile_phone");
		home_phone = object.optString("home_phone");
		skype = object.optString("skype");
		facebook = object.optString("facebook");
		twitter = object.optString("twitter");
		instagram = object.optString("instagram");
	}

	@Override
	@NonNull
	public String toString() {
		// A user built from JSON without names prints as a single space, since missing names
		// become empty strings.
		return first_name + " " + last_name;
	}
}
