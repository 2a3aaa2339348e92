package app.vkapi.service;

import com.velretec.music.retrofit.api.model.User;

import java.util.ArrayList;

import calls.ApiCall;
import requests.ApiMethod;
import requests.FormEncoded;
import requests.FormField;

public interface UsersApi {
   /**
    * user_ids and fields are single Strings; several ids must be joined into one value.
    */
   @FormEncoded
   @ApiMethod("users.get")
   ApiCall<ArrayList<User>> getUsers(@FormField("user_ids") String user_ids,
                                     @FormField("fields") String fields);
}
