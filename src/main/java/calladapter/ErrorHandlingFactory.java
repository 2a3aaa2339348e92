package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import vk.api.VkApiException;

/**
 * Wraps the Rx call adapter so that an HTTP failure status reaches onError as a VkApiException,
 * like the errors of the VK envelope (thrown by the converters).
 */
public class ErrorHandlingFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        final CallAdapter<Object, ?> delegate = (CallAdapter<Object, ?>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                return ((Observable<?>) delegate.adapt(call)).onErrorResumeNext((Throwable e) -> Observable.error(
                        e instanceof HttpException ? new VkApiException(e.getMessage(), ((HttpException) e).code()) : e));
            }
        };
    }
}
