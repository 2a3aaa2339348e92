/*
 * Robolectric check of reloading the home audios list. The first audio.get reply gives two tracks
 * with URLs, and the second leaves track 2 with an empty URL. The refresh must then show a
 * snackbar whose action opens a dialog naming that track as artist - title.
 */
package app.ui;

import static com.velretec.music.ui.base.Screens.items;
import static com.velretec.music.ui.base.Screens.track;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.Screens;
import com.velretec.music.ui.screens.audios.AudiosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A reload in which tracks lost their source offers a dialog that names them (AudiosUpdateTask, AudiosRestoreClickListener). */
@RunWith(RobolectricTestRunner.class)
public class AudiosRestoreClickListenerTest {
    @Test
    public void tracksThatLostTheirSourceAreListed() {
        Screens.login();
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "https://x/2.mp3")));
        MainActivity activity = Screens.start();
        Screens.list(activity.getWindow().getDecorView(), 3);
        // The home list is looked up among the current screen's child fragments; if several match,
        // the loop keeps the last AudiosFragment it finds.
        AudiosFragment home = null;
        for (Fragment child : Screens.current(activity).getChildFragmentManager().getFragments()) {
            if (child instanceof AudiosFragment) home = (AudiosFragment) child;
        }
        // Only the URL changes between the two replies, so the empty URL alone must mark track 2
        // as having lost its source.
        FakeServer.on("/method/audio.get", items(track(1, "A", "One", 60, "https://x/1.mp3"), track(2, "B", "Two", 90, "")));
        home.onRefresh();
        Ui.until(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        TextView show = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Показать", show.getText().toString());
        show.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message lists only the lost track, written as artist, dash, title.
        assertEquals("B - Two", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
