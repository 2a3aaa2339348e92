/*
 * Fetches communities through a form POST to groups.getById. The ids and the requested fields each
 * go as one string, and the reply becomes a list of Community.
 */
package app.vkapi.service;

import com.velretec.music.retrofit.api.model.Community;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

public interface GroupsApi {
   @FormUrlEncoded
   @POST("groups.getById")
   Observable<ArrayList<Community>> getGroupsById(@Field("group_ids") String group_ids,
                                               @Field("fields") String fields);
}
