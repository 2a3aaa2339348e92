package app.vkapi.service;

import com.velretec.music.retrofit.api.model.Community;

import java.util.ArrayList;

import calls.ApiCall;
import requests.ApiMethod;
import requests.FormEncoded;
import requests.FormField;

public interface GroupsApi {
   /**
    * group_ids and fields are each one String, so callers join several values into it before
    * calling.
    */
   @FormEncoded
   @ApiMethod("groups.getById")
   ApiCall<ArrayList<Community>> getGroupsById(@FormField("group_ids") String group_ids,
                                               @FormField("fields") String fields);
}
