package com.velretec.music.testing;

import android.content.Context;

import com.velretec.music.App;

/**
 * The app as it starts on a device, except that the server settings point at FakeServer on this
 * machine before App.onCreate reads them.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        String host = FakeServer.start();
        getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("api_domain", host)
                .putString("oauth_domain", host)
                .putString("app_domain", host)
                .putString("itunes_domain", host)
                .commit();
        super.onCreate();
    }
}
