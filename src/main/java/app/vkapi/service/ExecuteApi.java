/*
 * Posts a string as form field code to the execute method and emits the reply as a JSONObject.
 */
package app.vkapi.service;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import org.json.JSONObject;

public interface ExecuteApi {
   @FormUrlEncoded
   @POST("execute")
   Observable<JSONObject> execute(@Field("code") String code);
}
