package converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSONObject results: the whole body, {"response": ...}; an error envelope fails the call.
 */
public class JsonConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == JSONObject.class ? (Converter<ResponseBody, JSONObject>) ModelConverterFactory::parse : null;
    }
}
