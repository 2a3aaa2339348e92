/*
 * Handles clicks in two BaseAudiosFragment dialogs: mode 0 passes the click and its Dialog to the
 * alphabetical shuffle handler, and any other mode shows the restored track names.
 */
package app.ui;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.velretec.music.R;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audios.AudiosNewFragment;

import java.util.List;

public final class AudiosRestoreClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseAudiosFragment fragment;
    public final Object argument;

    public AudiosRestoreClickListener(BaseAudiosFragment fragment, Object argument, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosFragment.onShuffleByAlphabetClick(
                        fragment, (Dialog) argument, it);
                break;
            default:
                BaseAudiosFragment audiosNewFragment = fragment;
                List<String> tracks = (List<String>) argument;

                // Puts one name per line, so ["A", "B"] becomes "A\nB"; an empty list gives an
                // empty message.
                String trackListString = TextUtils.join("\n", tracks);

                // Theme id 0 makes the builder use the context's default alert dialog theme; the
                // OK button has no listener and only closes the dialog.
                MaterialAlertDialogBuilder dlgBox = new MaterialAlertDialogBuilder(audiosNewFragment.getContext(), 0);
                dlgBox.setTitle(R.string.restored_tracks_title);
                dlgBox.setMessage(trackListString);
                dlgBox.setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
        }
    }

}
