/*
 * Empty common base type that Audio, Community and Playlist extend.
 */
package com.velretec.music.retrofit.api.model;

public class BaseModel {

}
