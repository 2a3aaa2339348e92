/*
 * Checks that the toolbar items on the recommended-songs screen are shown only while the app bar
 * is collapsed. The test logs user 7 in through the preferences, keeps the player service from
 * binding and opens MainActivity on that screen. It then collapses and expands the AppBarLayout.
 * After each change, Ui.settle lets the offset callbacks run before the visibility is read.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.android.material.appbar.AppBarLayout;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ToolbarVisibilityListenerTest {
    @Test
    public void mixToolbarShowsOnlyWhenTheHeaderIsCollapsed() {
        FakeServer.reset();
        // The same keys that Sound.login writes, so the activity starts as a logged-in user.
        AppConfig.preferences.edit().putInt("user_id", 7).putString("audio_access_token", "tok").commit();
        // Robolectric then turns down binds to the player service, so the activity's bind never
        // gets a connection.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_graph).navigate(R.id.fragment_rec_songs);
        Ui.settle();
        AppBarLayout bar = activity.findViewById(R.id.appBarLayout);
        View toolbar = activity.findViewById(R.id.toolbar_items);
        // The second argument false skips the animation, so the bar jumps straight to its end
        // offset.
        bar.setExpanded(false, false);
        Ui.settle();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        bar.setExpanded(true, false);
        Ui.settle();
        assertEquals(View.GONE, toolbar.getVisibility());
    }
}
