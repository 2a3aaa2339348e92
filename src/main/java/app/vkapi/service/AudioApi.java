package app.vkapi.service;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Playlist;

import java.util.ArrayList;

import calls.ApiCall;
import requests.ApiMethod;
import requests.FormEncoded;
import requests.FormField;

/**
 * Each method calls one named API method and sends its arguments as form fields under the given
 * keys.
 */
public interface AudioApi {
   @FormEncoded
   @ApiMethod("audio.add")
   ApiCall<Integer> addAudio(@FormField("audio_id") int audio_id,
                             @FormField("owner_id") int owner_id);

   /**
    * Three methods call audio.get and differ only in which form fields they send: user_id with
    * count, album_id with owner_id, or album_id with user_id.
    */
   @FormEncoded
   @ApiMethod("audio.get")
   ApiCall<ArrayList<Audio>> getUserAudios(@FormField("user_id") int user_id,
                                           @FormField("count") int count);

   @FormEncoded
   @ApiMethod("audio.get")
   ApiCall<ArrayList<Audio>> getAlbumAudios(@FormField("album_id") int album_id,
                                            @FormField("owner_id") int owner_id);

   /**
    * Takes no arguments, so no form body is declared.
    */
   @ApiMethod("audio.getRecommendations")
   ApiCall<ArrayList<Audio>> getRecommendedAudios();

   @FormEncoded
   @ApiMethod("audio.delete")
   ApiCall<Integer> delete(@FormField("audio_id") int audio_id,
                           @FormField("owner_id") int owner_id);

   @FormEncoded
   @ApiMethod("audio.get")
   ApiCall<ArrayList<Audio>> getUserAlbumAudios(@FormField("album_id") int album_id,
                                                @FormField("user_id") int user_id);

   @FormEncoded
   @ApiMethod("audio.getAudiosByArtist")
   ApiCall<ArrayList<Audio>> getAudiosByArtist(@FormField("artist_id") String artist_id);

   /**
    * offset and count page through the owner's playlists.
    */
   @FormEncoded
   @ApiMethod("audio.getPlaylists")
   ApiCall<ArrayList<Playlist>> getPlaylists(@FormField("owner_id") int owner_id,
                                             @FormField("offset") int offset,
                                             @FormField("count") int count);

   @FormEncoded
   @ApiMethod("audio.getAlbumsByArtist")
   ApiCall<ArrayList<Playlist>> getAlbumsByArtist(@FormField("artist_id") String artist_id);

   @FormEncoded
   @ApiMethod("audio.getById")
   ApiCall<ArrayList<Audio>> getAudiosById(@FormField("audios") String audios);

   /**
    * performer_only and auto_complete are sent as ints, not booleans.
    */
   @FormEncoded
   @ApiMethod("audio.search")
   ApiCall<ArrayList<Audio>> searchAudios(@FormField("q") String q,
                                          @FormField("count") int count,
                                          @FormField("performer_only") int performer_only,
                                          @FormField("auto_complete") int auto_complete);
}
