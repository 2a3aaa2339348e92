package core;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;
import settings.AppConfig;

/**
 * Adds the user's access_token and the API version to every request of the VK client, unless the
 * URL already carries them.
 */
public class AuthInterceptor implements Interceptor {
    public static final String API_VERSION = "5.131";

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        HttpUrl.Builder builder = url.newBuilder();
        if (url.queryParameter("access_token") == null) {
            builder.addQueryParameter("access_token", AppConfig.getAccessToken());
        }
        if (url.queryParameter("v") == null) {
            builder.addQueryParameter("v", API_VERSION);
        }
        return chain.proceed(chain.request().newBuilder().url(builder.build()).build());
    }
}
