/*
 * Calls three audio playlist methods of the VK API by building GET URLs by hand. Each URL carries
 * owner and playlist ids or a title, the stored access token and API version 5.131. executeRequest
 * then fetches the URL and returns the body text, and any status outside 200–299 becomes an
 * IOException.
 */
package vk.api;

import java.io.IOException;
import java.net.URLEncoder;

import network.ApiConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import settings.AppConfig;

public final class VkAudioPlaylistApi {
    public static String createPlaylist(int ownerId, String title, String photo) throws IOException {
        StringBuilder url = new StringBuilder("https://" + ApiConfig.apiDomain + "/method/audio.createPlaylist?owner_id=").append(ownerId).append("&title=");
        // The title goes through URLEncoder, so a space becomes + and an & becomes %26 in the
        // query.
        url.append(URLEncoder.encode(title, "UTF-8"));
        // With a null photo, the photo parameter is left out of the URL entirely.
        url.append(photo != null ? "&photo=" + photo : "");
        url.append("&access_token=");
        url.append(AppConfig.getAccessToken());
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    public static String deletePlaylist(int ownerId, int playlistId) throws IOException {
        StringBuilder url = new StringBuilder("https://" + ApiConfig.apiDomain + "/method/audio.deletePlaylist?owner_id=").append(ownerId).append("&playlist_id=").append(playlistId).append("&access_token=");
        url.append(AppConfig.getAccessToken());
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    public static String followPlaylist(int ownerId, int playlistId) throws IOException {
        StringBuilder url = new StringBuilder("https://" + ApiConfig.apiDomain + "/method/audio.followPlaylist?owner_id=").append(ownerId).append("&playlist_id=").append(playlistId).append("&access_token=");
        url.append(AppConfig.getAccessToken());
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    /**
     * Each call builds a new OkHttpClient. A response that is not successful becomes an IOException
     * with the response's text. try-with-resources closes the response on both paths.
     */
    public static String executeRequest(String url) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        try (Response response = client.newCall(requestBuilder.build()).execute()) {
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and can be called only once per
                // response.
                return response.body().string();
            }
            throw new IOException("Unexpected code " + response);
        }
    }
}
