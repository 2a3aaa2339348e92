package misc;

import com.velretec.music.retrofit.api.model.Audio;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * App methods served on the API host beside the VK ones.
 */
public interface MiscApi {
   /**
    * Tracks of one "vibe" station of the recommendations screen, for the app session token.
    */
   @FormUrlEncoded
   @POST("audio.getVibe")
   Observable<ArrayList<Audio>> getVibe(@Field("station") int station,
                                        @Field("token") String token);
}
