/*
 * Retrofit declaration of the audio methods. Each one maps to a POST path and sends its arguments
 * as form fields, and each returns an RxJava Observable of the parsed reply. The path is relative,
 * so the base URL and the way replies become lists of Audio or Playlist or an Integer depend on
 * the Retrofit instance that creates this interface. Three methods share audio.get but send
 * different field sets.
 */
package app.vkapi.service;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Playlist;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

public interface AudioApi {
   /**
    * audio_id together with owner_id names the track to add.
    */
   @FormUrlEncoded
   @POST("audio.add")
   Observable<Integer> addAudio(@Field("audio_id") int audio_id,
                             @Field("owner_id") int owner_id);

   @FormUrlEncoded
   @POST("audio.get")
   Observable<ArrayList<Audio>> getUserAudios(@Field("user_id") int user_id,
                                           @Field("count") int count);

   @FormUrlEncoded
   @POST("audio.get")
   Observable<ArrayList<Audio>> getAlbumAudios(@Field("album_id") int album_id,
                                            @Field("owner_id") int owner_id);

   @POST("audio.getRecommendations")
   Observable<ArrayList<Audio>> getRecommendedAudios();

   /**
    * Takes the same id pair as addAudio.
    */
   @FormUrlEncoded
   @POST("audio.delete")
   Observable<Integer> delete(@Field("audio_id") int audio_id,
                           @Field("owner_id") int owner_id);

   @FormUrlEncoded
   @POST("audio.get")
   Observable<ArrayList<Audio>> getUserAlbumAudios(@Field("album_id") int album_id,
                                                @Field("user_id") int user_id);

   @FormUrlEncoded
   @POST("audio.getAudiosByArtist")
   Observable<ArrayList<Audio>> getAudiosByArtist(@Field("artist_id") String artist_id);

   /**
    * offset and count page through the owner's playlists, for example offset 20 with count 20 for
    * the second page.
    */
   @FormUrlEncoded
   @POST("audio.getPlaylists")
   Observable<ArrayList<Playlist>> getPlaylists(@Field("owner_id") int owner_id,
                                             @Field("offset") int offset,
                                             @Field("count") int count);

   @FormUrlEncoded
   @POST("audio.getAlbumsByArtist")
   Observable<ArrayList<Playlist>> getAlbumsByArtist(@Field("artist_id") String artist_id);

   /**
    * All requested ids travel in a single string field.
    */
   @FormUrlEncoded
   @POST("audio.getById")
   Observable<ArrayList<Audio>> getAudiosById(@Field("audios") String audios);

   /**
    * The two int flags are sent as plain numbers in the form.
    */
   @FormUrlEncoded
   @POST("audio.search")
   Observable<ArrayList<Audio>> searchAudios(@Field("q") String q,
                                          @Field("count") int count,
                                          @Field("performer_only") int performer_only,
                                          @Field("auto_complete") int auto_complete);

   /**
    * Popular tracks of one genre (genre_id 0: all genres), as the genre screens list them.
    */
   @FormUrlEncoded
   @POST("audio.getPopular")
   Observable<ArrayList<Audio>> getPopular(@Field("genre_id") int genre_id,
                                           @Field("count") int count,
                                           @Field("only_eng") int only_eng);
}
