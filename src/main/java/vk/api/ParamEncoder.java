package vk.api;

import org.json.JSONObject;

/**
 * Writes a key or value of execute parameters as a VKScript (JSON) string literal.
 */
public final class ParamEncoder {
    public static String encode(String value) {
        return JSONObject.quote(value);
    }
}
