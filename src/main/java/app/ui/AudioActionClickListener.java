/*
 * Handles the snackbar download action for a song. Mode 0 sends the click to BaseAudiosFragment's
 * handler and any other mode to BaseRecAudiosFragment's, and fragment must be the subclass that
 * matches the mode.
 */
package app.ui;

import android.view.View;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.base.BaseRecAudiosFragment;

public final class AudioActionClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseFragment fragment;
    public final int position;
    public final BaseSong song;

    public AudioActionClickListener(BaseFragment fragment, int position, BaseSong song, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        // Position and song are fixed when the listener is built, so the handler gets those values
        // even if the list changes before the tap.
        this.position = position;
        this.song = song;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosFragment.downloadFromBitrateSnackbar(
                        (BaseAudiosFragment) fragment, position, song, it);
                break;
            default:
                BaseRecAudiosFragment.onBitrateSnackbarDownload(
                        ((BaseRecAudiosFragment) fragment), position, song, it);
                break;
        }
    }
}
