package vk.api;

import helpers.DialogWindowHelper;

import java.io.IOException;
import java.net.URLEncoder;

import settings.AppConfig;

import http.ApiResponse;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

public final class VkAudioPlaylistApi {
    /**
     * The title is URL-encoded as UTF-8, but photo is appended as given. A null photo leaves the
     * parameter out.
     */
    public static String createPlaylist(int ownerId, String title, String photo) throws IOException {
        StringBuilder url = android.support.v4.media.c_2.g("https://api.vk.ru/method/audio.createPlaylist?owner_id=", ownerId, "&title=");
        url.append(URLEncoder.encode(title, "UTF-8"));
        url.append(photo != null ? DialogWindowHelper.concat("&photo=", photo) : "");
        url.append("&access_token=");
        url.append(AppConfig.getAccessToken());
        // Every call in this class sends API version 5.131.
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    public static String deletePlaylist(int ownerId, int playlistId) throws IOException {
        // The access token goes into the query string, so the full URL carries it.
        StringBuilder url = DialogWindowHelper.joinToBuilder("https://api.vk.ru/method/audio.deletePlaylist?owner_id=", ownerId, "&playlist_id=", playlistId, "&access_token=");
        url.append(AppConfig.getAccessToken());
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    public static String followPlaylist(int ownerId, int playlistId) throws IOException {
        StringBuilder url = DialogWindowHelper.joinToBuilder("https://api.vk.ru/method/audio.followPlaylist?owner_id=", ownerId, "&playlist_id=", playlistId, "&access_token=");
        url.append(AppConfig.getAccessToken());
        url.append("&v=5.131");
        return executeRequest(url.toString());
    }

    /**
     * Each call builds a new HttpClient. A response that is not successful becomes an IOException
     * with the response's text. try-with-resources closes the response on both paths.
     */
    public static String executeRequest(String url) throws IOException {
        HttpClient client = new HttpClient();
        HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
        requestBuilder.url(url);
        try (HttpResponse response = ((ApiResponse) client.newCall(requestBuilder.build())).execute()) {
            if (response.isSuccessful()) {
                return response.body.string();
            }
            throw new IOException("Unexpected code " + response);
        }
    }
}
