package com.velretec.music.ui.screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.testing.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import settings.AppConfig;

/** MainActivity of a logged-in user, and the destination shown in its navigation host. */
public final class Screens {
    public final MainActivity activity;
    public final NavController nav;

    private Screens(MainActivity activity) {
        this.activity = activity;
        this.nav = Navigation.findNavController(activity, R.id.nav_graph);
    }

    /** Logs in as user 1 (the stored session the login screen writes) and starts the main screen. */
    public static Screens start() {
        AppConfig.preferences.edit().putInt("user_id", 1).putString("audio_access_token", "t")
                .putString("session_token", "s").putString("firstName", "Test").commit();
        // The player service is not running yet: binding without BIND_AUTO_CREATE connects nothing.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        Screens screens = new Screens(Robolectric.buildActivity(MainActivity.class).setup().get());
        Ui.settle();
        return screens;
    }

    /** Navigates to a destination and returns its fragment once shown. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T open(int destination, Bundle args) {
        nav.navigate(destination, args);
        Ui.settle();
        return (T) shown();
    }

    public Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_graph);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public int destination() {
        return nav.getCurrentDestination().getId();
    }
}
