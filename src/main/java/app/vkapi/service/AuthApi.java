package app.vkapi.service;

import calls.ApiCall;
import requests.ApiMethod;
import requests.FormEncoded;
import requests.FormField;

import org.json.JSONObject;

public interface AuthApi {
   /**
    * The reply comes back as a raw JSONObject and is not mapped to a model class.
    */
   @FormEncoded
   @ApiMethod("auth.refreshToken")
   ApiCall<JSONObject> refreshToken(@FormField("receipt") String receipt);
}
