/*
 * A single form POST to auth.refreshToken that sends one receipt field and gets its reply as a
 * JSONObject.
 */
package app.vkapi.service;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import org.json.JSONObject;

public interface AuthApi {
   @FormUrlEncoded
   @POST("auth.refreshToken")
   Observable<JSONObject> refreshToken(@Field("receipt") String receipt);
}
