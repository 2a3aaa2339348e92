/*
 * Form POST to users.get that sends user_ids and fields, each as one string, and parses the reply
 * into a list of User.
 */
package app.vkapi.service;

import com.velretec.music.retrofit.api.model.User;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

public interface UsersApi {
   @FormUrlEncoded
   @POST("users.get")
   Observable<ArrayList<User>> getUsers(@Field("user_ids") String user_ids,
                                     @Field("fields") String fields);
}
