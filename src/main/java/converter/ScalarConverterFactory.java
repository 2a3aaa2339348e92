package converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Integer results: the number in "response" (audio.add gives the new id, audio.delete gives 1).
 */
public class ScalarConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == Integer.class ? (Converter<ResponseBody, Integer>) body -> ModelConverterFactory.parse(body).optInt("response") : null;
    }
}
