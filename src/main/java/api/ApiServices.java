package api;

import com.velretec.music.retrofit.api.itunes.ItunesApi;

import app.vkapi.service.AudioApi;
import app.vkapi.service.AuthApi;
import app.vkapi.service.ExecuteApi;
import app.vkapi.service.GroupsApi;
import app.vkapi.service.UsersApi;
import misc.MiscApi;

/**
 * The Retrofit services, created once in App.onCreate. Calls return Observables that already
 * subscribe on the io scheduler; VK errors arrive in onError as vk.api.VkApiException.
 */
public class ApiServices {
    public static AuthApi auth;
    public static UsersApi users;
    public static GroupsApi groups;
    public static AudioApi audio;
    public static MiscApi misc;
    public static ExecuteApi execute;
    public static ItunesApi itunes;
}
