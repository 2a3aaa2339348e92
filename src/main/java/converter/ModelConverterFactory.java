/*
 * Turns Retrofit response bodies into model objects of one class. parse reads the JSON and turns
 * an error object into an exception. The converter takes the item array from "results" or
 * "response" and calls the model's JSONObject constructor on each item. The JSONObject and Integer
 * factories reuse parse, so they handle the error envelope the same way.
 */
package converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Converter;
import retrofit2.Retrofit;
import vk.api.VkApiException;

/**
 * Builds models through their JSONObject constructor. ArrayList&lt;Model&gt; takes the items of
 * "response" (a bare array, or an object with "items"); a single Model takes the first of them.
 * iTunes replies ("results") are read the same way.
 */
public class ModelConverterFactory extends Converter.Factory {
    /**
     * The model class this factory serves; it needs a public JSONObject constructor, since
     * getConstructor finds only public ones.
     */
    private final Class<?> cls;

    public ModelConverterFactory(Class<?> cls) {
        this.cls = cls;
    }

    /** The parsed body; a VK error envelope becomes a VkApiException. */
    public static JSONObject parse(ResponseBody body) throws IOException {
        try {
            JSONObject json = new JSONObject(body.string());
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                throw new VkApiException(error.optString("error_msg"), error.optInt("error_code"));
            }
            return json;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Claims the bare cls and any parameterized type whose first type argument is cls; other
        // types get null, so Retrofit asks the next factory.
        boolean list = type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == cls;
        if (!list && type != cls) {
            return null;
        }
        return body -> {
            JSONObject json = parse(body);
            // An iTunes "results" key wins over "response"; if neither exists, items ends up null
            // and an empty list comes back.
            Object response = json.has("results") ? json.opt("results") : json.opt("response");
            JSONArray items = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("items") : (JSONArray) response;
            ArrayList<Object> result = new ArrayList<>();
            try {
                for (int i = 0; items != null && i < items.length(); i++) {
                    result.add(cls.getConstructor(JSONObject.class).newInstance(items.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (list) {
                return result;
            }
            // A single-model request with no items fails with an IOException rather than returning
            // null.
            if (result.isEmpty()) {
                throw new IOException("Not found");
            }
            return result.get(0);
        };
    }
}
