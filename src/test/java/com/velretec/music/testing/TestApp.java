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
        // A device creates the app once per process; Robolectric once per test. Picasso keeps its
        // singleton in a static field, which App.onCreate may only set while it is empty.
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // AppConfig keeps the settings file of the first test's app in a static field: point it at this one.
        instance = this;
        settings.AppConfig.preferences = settings.AppConfig.prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        super.onCreate();
    }
}
