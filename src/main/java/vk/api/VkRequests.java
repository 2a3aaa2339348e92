package vk.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiServices;

/**
 * Paged list methods run through execute: one page per call, answered as
 * {"response":{"items":[..],"offset":next,"count":total,"more":bool}}.
 */
public final class VkRequests {

    /**
     * params holds keys and values already written as VKScript literals (ParamEncoder). Blocks
     * until the reply; a VK error is thrown wrapped in a RuntimeException whose message is the
     * VkApiException's "code: N, message: ...".
     */
    public static String fetchPage(String method, int count, int offset, HashMap params, String itemsKey, String total) {
        StringBuilder args = new StringBuilder("{");
        for (Object entry : params.entrySet()) {
            args.append(((Map.Entry) entry).getKey()).append(":").append(((Map.Entry) entry).getValue()).append(",");
        }
        args.append("\"count\":").append(count).append(",\"offset\":").append(offset).append("}");
        String code = "var r = API." + method + "(" + args + ");"
                + "var next = " + offset + " + r." + itemsKey + ".length;"
                + "return {\"" + itemsKey + "\": r." + itemsKey + ", \"offset\": next, \"count\": r.count, \"more\": next < r.count};";
        return ApiServices.execute.execute(code).blockingFirst().toString();
    }

    public static List parseItems(Class itemClass, JSONObject response) throws Exception {
        List<Object> items = new ArrayList<>();
        JSONArray array = response.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            items.add(itemClass.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
        }
        return items;
    }
}
