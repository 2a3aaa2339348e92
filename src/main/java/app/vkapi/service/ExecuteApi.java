package app.vkapi.service;

import calls.ApiCall;
import requests.ApiMethod;
import requests.FormEncoded;
import requests.FormField;

import org.json.JSONObject;

public interface ExecuteApi {
   /**
    * code travels as one form field, and the reply is a raw JSONObject.
    */
   @FormEncoded
   @ApiMethod("execute")
   ApiCall<JSONObject> execute(@FormField("code") String code);
}
