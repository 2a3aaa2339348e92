/*
 * Handles two dialog buttons. Mode 0 passes the click and its Dialog to the shuffle-by-duration
 * handler. Any other mode creates a playlist from the text typed into an EditText of a
 * SectionFragment: it trims the name, rejects an empty one, shows a progress dialog, runs
 * PlaylistCreateTask and closes the fragment's dialog.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.section.SectionFragment;


public final class PlaylistCreateClickListener implements View.OnClickListener {

    public final int mode;
    public final Fragment fragment;
    public final Object argument;


    public PlaylistCreateClickListener(Fragment fragment, Object argument, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosFragment.onShuffleByDurationClick(
                        ((BaseAudiosFragment) fragment), (Dialog) argument, it);
                break;
            default:
                SectionFragment sectionFragment = (SectionFragment) fragment;
                EditText input = (EditText) argument;

                String playlistName = input.getText().toString().trim();

                // The name is trimmed first, so a name of only spaces such as "   " counts as
                // empty; the toast is shown and the fragment's dialog stays open for another try.
                if (playlistName.isEmpty()) {
                    Toast.makeText(sectionFragment.getContext(), "Введите название", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri imageUri = sectionFragment.selectedImageUri;

                // 🌀 Диалог прогресса
                ProgressDialog progress = new ProgressDialog(sectionFragment.getContext());
                progress.setMessage("Создание плейлиста...");
                // Not cancelable, so back presses and outside taps cannot close it while it is
                // shown.
                progress.setCancelable(false);
                progress.show();

                // The progress dialog is dismissed right after execute() returns. The API has no
                // cover upload, so a chosen image (imageUri) is not sent.
                sectionFragment.new PlaylistCreateTask(playlistName).execute();
                progress.dismiss();

                // Reached only after a non-empty name was accepted.
                sectionFragment.dialog.dismiss();
                break;
        }
    }

}
