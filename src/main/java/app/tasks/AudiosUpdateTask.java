/*
 * Reports tracks that newly lost their playable source in a snackbar. It first collects the ids of
 * on-screen tracks whose source is blank, then names each blank-source track of the new list that
 * is not in that set, as "owner - title". The listener for the snackbar action is chosen by
 * fragment type. The count shown is newMissing minus oldMissing, not the size of the name list.
 */
package app.tasks;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosOpenFragment;
import com.velretec.music.ui.screens.audios.AudiosRecFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.listeners.NavigationClickListener;
import app.ui.AudiosRestoreClickListener;
import app.ui.DialogActionClickListener;

/**
 * Posted to the UI thread when a freshly loaded track list has more tracks without a source than
 * the list on screen. A snackbar tells how many tracks lost their source; its action lists them.
 */
public final class AudiosUpdateTask implements Runnable {
    public final BaseAudiosFragment fragment;
    public final List<? extends BaseSong> tracks;
    public final int oldMissing;
    public final int newMissing;

    public AudiosUpdateTask(BaseAudiosFragment fragment, List<? extends BaseSong> tracks, int oldMissing, int newMissing) {
        this.fragment = fragment;
        this.tracks = tracks;
        this.oldMissing = oldMissing;
        this.newMissing = newMissing;
    }

    @Override
    public final void run() {
        // Tracks already shown without a source are not named again.
        HashSet<Integer> missingBefore = new HashSet<>();
        for (Object shown : fragment.adapter.items) {
            BaseSong song = (BaseSong) shown;
            // A source of only whitespace counts as missing because it is trimmed before the
            // emptiness check.
            if (TextUtils.isEmpty(song.source().trim())) {
                // Ids go into a set so each lookup in the next loop is constant-time.
                missingBefore.add(song.id());
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (BaseSong song : tracks) {
            // If the screen had tracks 1 and 2 without a source and the new list has 2, 3 and 4
            // without one, only 3 and 4 are named.
            if (TextUtils.isEmpty(song.source().trim()) && !missingBefore.contains(song.id())) {
                names.add(song.owner() + " - " + song.title());
            }
        }
        // The same list of names goes to a listener that depends on the fragment kind; any
        // fragment other than the two checked subtypes gets the restore listener.
        View.OnClickListener showList;
        if (fragment instanceof AudiosOpenFragment) {
            showList = new NavigationClickListener(fragment, names, 1);
        } else if (fragment instanceof AudiosRecFragment) {
            showList = new DialogActionClickListener(fragment, names, 2);
        } else {
            showList = new AudiosRestoreClickListener(fragment, names, 1);
        }
        // The count comes from the two totals passed in: with oldMissing 2 and newMissing 5, the
        // text reports 3.
        Snackbar snackbar = AndroidUtil.snackbar(fragment.getActivity(), fragment.getString(R.string.tracks_lost_source, newMissing - oldMissing));
        // When no snackbar is returned, no action is attached and the names go unused.
        if (snackbar != null) {
            snackbar.setAction(R.string.show_tracks, showList);
        }
    }
}
