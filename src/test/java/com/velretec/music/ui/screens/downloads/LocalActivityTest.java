/*
 * Tests LocalActivity's two pages: device songs, read through a ContentProvider registered under
 * the MediaStore authority media, and saved tracks. The test writes two mp3 files, points the
 * provider at them through the static files array and starts the activity. It then checks the
 * device list's rows, the overflow dialog, the position sent to the player when a song is tapped,
 * and the empty saved page.
 */
package com.velretec.music.ui.screens.downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {
    /**
     * Shared with MediaLibrary, which builds every query result from it, so it must be set before
     * the activity queries the provider.
     */
    static File[] files;

    /** The device's media library (MediaStore) with the files of the test. */
    public static class MediaLibrary extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are positional: id, artist, title, duration, path. The caller's projection must
            // therefore name five columns, because MatrixCursor.addRow rejects a row of another
            // length. For example, file index 1 becomes id 2, "Tune 2", duration 41.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                cursor.addRow(new Object[]{i + 1, "Band", "Tune " + (i + 1), 40 + i, files[i].getAbsolutePath()});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Waits for exactly rows items, then lays the list out so its child views exist. The plain
     * numbers act as measure specs of mode UNSPECIFIED.
     */
    private static RecyclerView list(Fragment page, int rows) {
        Ui.until(() -> ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter() != null
                && ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() == rows);
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void localModeListsDeviceSongsAndSavedTracks() throws Exception {
        File music = RuntimeEnvironment.getApplication().getExternalFilesDir("Music");
        files = new File[]{Sound.write(new File(music, "t1.mp3"), standin.StandInServer.mp3(10)), Sound.write(new File(music, "t2.mp3"), standin.StandInServer.mp3(10))};
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
        LocalActivity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Ui.settle();
        // The activity's first fragment holds the pager; its children are the device page first,
        // then the saved page.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        LocalSongsFragment device = (LocalSongsFragment) pages.get(0);
        OfflineAudiosFragment saved = (OfflineAudiosFragment) pages.get(1);

        // Three rows: a header plus the two files.
        RecyclerView songs = list(device, 3);
        // Child 2 is the second file, because child 0 is the header.
        assertEquals("Tune 2", ((TextView) songs.getChildAt(2).findViewById(R.id.audio_title)).getText().toString());
        songs.getChildAt(2).findViewById(R.id.overflow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Tune 2", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.dismiss();
        songs.getChildAt(1).findViewById(R.id.audio_item).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!start.hasExtra("position")) start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Child 1, the first file, plays at position 0, so the header is not counted.
        assertEquals(0, start.getIntExtra("position", -1));

        // Nothing is saved, so the saved page shows its empty view with the refresh layout hidden.
        Ui.until(() -> saved.getView().findViewById(R.id.noResults).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, saved.getView().findViewById(R.id.refresh).getVisibility());
    }
}
