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
        // Material's SnackbarManager keeps the snackbar on screen in its static singleton too: an
        // earlier test's one never times out (its timeout message goes when the looper is reset),
        // so a new snackbar would queue behind it, held only weakly, and a GC could drop it unshown.
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // AppConfig keeps the settings file of the first test's app in a static field: point it at this one.
        instance = this;
        settings.AppConfig.preferences = settings.AppConfig.prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        super.onCreate();
    }
}
