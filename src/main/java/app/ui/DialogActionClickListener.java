/*
 * Five-way click listener in which mode picks the action and target and argument are cast to what
 * that branch needs. Mode 0 handles a tap on a song list row: header shuffle, selection, playback
 * or the overflow sheet. Mode 1 opens the audio item dialog from the info screen, mode 2 lists
 * restored tracks, mode 3 opens web login, and any other mode closes a dialog and asks for the SMS
 * code.
 */
package app.ui;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.audios.AudiosRecFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.login.AuthWebActivity;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.NetworkMonitor;

import java.util.List;

public final class DialogActionClickListener implements View.OnClickListener {

    // Selects which screen's click handling this listener performs.
    public final int mode;
    /**
     * Mode 0 needs a BaseAudiosAddFragment, 1 an AudioInfoFragment, 2 an AudiosRecFragment, and
     * mode 3 and every other mode an AuthActivity.
     */
    public final Object target;
    /**
     * Matched to target by mode: a RecommendationsFragment, an Audio, a List of String, an
     * Activity, or a Dialog.
     */
    public final Object argument;


    public DialogActionClickListener(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosAddFragment fragment = (BaseAudiosAddFragment) target;
                RecommendationsFragment f = (RecommendationsFragment) argument;

                RecyclerView.ViewHolder holder = (SelectableListAdapter.ListViewHolder<?>) it.getTag();

                final int position = holder.getAdapterPosition();
                // A holder already detached from its item reports NO_POSITION; returning here
                // keeps -1 from reaching the adapter.
                if (position == RecyclerView.NO_POSITION) return;

                if (holder instanceof SongAdapter.HeaderViewHolder) {
                    if (it.getId() == com.velretec.music.R.id.songs_header_shuffle) {
                        fragment.shuffle();
                    }
                    return;
                }

                fragment.actionModeCallback.onItemClick(position);

                // If selection is still active after onItemClick, the tap only binds the player
                // service and never starts playback or opens the sheet.
                if (fragment.actionModeCallback.isActive()) {
                    fragment.bindPlayerService();
                } else {
                    BaseSong song = (BaseSong) fragment.adapter.getItem(position);
                    // Stored statically before the id check, so both the play path and the
                    // overflow path leave it pointing at this song.
                    BaseAudiosAddFragment.currentSong = song;
                    int id = it.getId();

                    if (id == com.velretec.music.R.id.audio_item) {
                        // A song with no source cannot be played; the user is told before any
                        // playback state is reset.
                        if (TextUtils.isEmpty(song.source())) {
                            AndroidUtil.trackNotAvailable(fragment.requireView(), fragment.getActivity());
                            return;
                        }
                        RecommendationsFragment.miniPlayer = false;
                        f.resetPlaybackState();
                        RecommendationsFragment.onPlayerClickListener = null;
                        RecommendationsFragment.shouldShowRecommendationCard = false;
                        // A missing connection blocks only remote sources; a local file still
                        // plays offline.
                        if (!AndroidUtil.hasConnection() && !AudioUtil.isLocalFile(song.source())) {
                            Bundle args = new Bundle();
                            NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.fragment_no_internet, args, null);
                            return;
                        }
                        fragment.removeCacheListener();
                        fragment.addCacheListener(String.valueOf(song.id()));
                        if (fragment.getActivity() instanceof MainActivity) {
                            MainActivity activity = (MainActivity) fragment.getActivity();
                            if (activity != null) activity.bindPlayerService();
                        }
                        // The full adapter list is passed with the song, so playback has the
                        // surrounding tracks, together with the shared miniPlayer flag.
                        NetworkMonitor.hasRealInternetAccessPlayAudio(fragment.getActivity(), fragment.adapter.items, song, BaseAudiosAddFragment.miniPlayer);
                    } else if (id == R.id.overflow) {
                        AudioBottonSheet bottomSheet = new AudioBottonSheet();
                        bottomSheet.show(fragment.getActivity(), song);
                    }
                }
                break;
            case 1:
                AudioInfoFragment audioInfoFragment = (AudioInfoFragment) target;
                Audio audio = (Audio) argument;

                // The second argument is null here; only the activity and the Audio are given.
                AudioBottonSheet.audioItemDialog(audioInfoFragment.getActivity(), null, audio);
                break;
            case 2:
                AudiosRecFragment fragment2 = (AudiosRecFragment) target;
                List<String> tracks = (List<String>) argument;

                // Joins track names one per line, e.g. ["A", "B"] gives "A\nB"; an empty list
                // shows an empty message.
                String trackListString = TextUtils.join("\n", tracks);

                MaterialAlertDialogBuilder dlgBox = new MaterialAlertDialogBuilder(fragment2.getContext(), 0);
                dlgBox.setTitle(R.string.restored_tracks_title);
                dlgBox.setMessage(trackListString);
                dlgBox.setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            case 3:
                AuthActivity authActivity = (AuthActivity) target;
                Activity activity = (Activity) argument;

                Intent intent = new Intent(activity, AuthWebActivity.class);
                // Adds the auth_type extra with the value "moosic" for the opened activity to
                // read; no animation is played for the switch.
                intent.putExtra("auth_type", "moosic");
                authActivity.startActivity(intent);
                authActivity.overridePendingTransition(0, 0);
                break;
            default:
                authActivity = (AuthActivity) target;
                Dialog dialog = (Dialog) argument;

                // The dialog is dismissed before the SMS code input is shown, so the two are never
                // on screen together.
                dialog.dismiss();
                authActivity.showSmsCodeInput();
                break;
        }
    }

}
