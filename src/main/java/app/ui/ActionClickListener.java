/*
 * Handles clicks for four unrelated screens in one listener: the int mode picks the branch, and
 * target and argument are cast inside onClick to the types that branch expects. Mode 0 drives a
 * song list row (header shuffle, selection, playback, overflow sheet), mode 1 scrolls the friends
 * list back to the top, mode 2 opens the alternative login screen, and any other mode stores theme
 * 2. Types are not checked at construction, so a wrong pairing fails with ClassCastException only
 * when the view is clicked.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.login.AuthKateAlternative;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.NetworkMonitor;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which screen's click handling this listener performs.
    public final int mode;
    /**
     * Mode 0 needs a BaseAudiosAddFragment, mode 1 an AudiosFriendsFragment, mode 2 an
     * AuthActivity, and any other mode a SettingsActivity.
     */
    public final Object target;
    /**
     * Paired with target by mode: a RecommendationsFragment, an AppBarLayout, or an Activity.
     */
    public final Object argument;


    public ActionClickListener(Object target, Object argument, int mode) {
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

                // The holder comes from the clicked view's tag, so every clickable child of a row
                // must carry its holder as tag.
                RecyclerView.ViewHolder holder = (SelectableListAdapter.ListViewHolder<?>) it.getTag();

                final int position = holder.getAdapterPosition();
                // NO_POSITION (-1) means the holder is no longer bound to an item, so the click is
                // dropped instead of reading the list at -1.
                if (position == RecyclerView.NO_POSITION) return;

                if (holder instanceof SongAdapter.HeaderViewHolder) {
                    if (it.getId() == R.id.songs_header_shuffle) {
                        fragment.shuffle();
                    }
                    return;
                }

                // Every song click reaches the selection callback first, and isActive is read
                // after it, so the state it leaves decides whether the tap plays.
                fragment.actionModeCallback.onItemClick(position);

                if (fragment.actionModeCallback.isActive()) {
                    fragment.bindPlayerService();
                } else {
                    BaseSong song = (BaseSong) fragment.adapter.getItem(position);
                    BaseAudiosAddFragment.currentSong = song;
                    int id = it.getId();

                    if (id == R.id.audio_item) {
                        if (TextUtils.isEmpty(song.source())) {
                            AndroidUtil.trackNotAvailable(fragment.requireView(), fragment.getActivity());
                            return;
                        }
                        // These shared flags are cleared before the connection check, so they are
                        // reset even when the tap ends on the no-internet screen.
                        RecommendationsFragment.miniPlayer = false;
                        f.resetPlaybackState();
                        RecommendationsFragment.onPlayerClickListener = null;
                        RecommendationsFragment.shouldShowRecommendationCard = false;
                        // When offline, only local files play; a remote source sends the user to
                        // the no-internet destination with an empty bundle.
                        if (!AndroidUtil.hasConnection() && !AudioUtil.isLocalFile(song.source())) {
                            Bundle args = new Bundle();
                            NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.fragment_no_internet, args, null);
                            return;
                        }
                        // The old cache listener is removed before a new one keyed by the song id
                        // as text (id 42 gives "42") is added.
                        fragment.removeCacheListener();
                        fragment.addCacheListener(String.valueOf(song.id()));
                        if (fragment.getActivity() instanceof MainActivity) {
                            MainActivity activity = (MainActivity) fragment.getActivity();
                            if (activity != null) activity.bindPlayerService();
                        }
                        NetworkMonitor.hasRealInternetAccessPlayAudio(fragment.getActivity(), fragment.adapter.items, song, BaseAudiosAddFragment.miniPlayer);
                    } else if (id == R.id.overflow) {
                        AudioBottonSheet bottomSheet = new AudioBottonSheet();
                        bottomSheet.show(fragment.getActivity(), song);
                    }
                }
                break;
            case 1:
                AudiosFriendsFragment audiosFriendsFragment = (AudiosFriendsFragment) target;
                AppBarLayout appBarLayout = (AppBarLayout) argument;

                appBarLayout.setExpanded(true, true);
                audiosFriendsFragment.recyclerView2.scrollToPosition(0);
                break;
            case 2:
                AuthActivity authActivity = (AuthActivity) target;
                Activity activity = (Activity) argument;

                // Calling overridePendingTransition(0, 0) right after startActivity turns off the
                // switch animation.
                Intent intent = new Intent(activity, AuthKateAlternative.class);
                authActivity.startActivity(intent);
                authActivity.overridePendingTransition(0, 0);
                break;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                activity = (Activity) argument;

                // Writing and recreating only when the current mode is not 2 keeps a repeated tap
                // from restarting the activity.
                if (settingsActivity.themeMode != 2) {
                    settingsActivity.prefsEditor.putInt("theme", 2).apply();
                    activity.recreate();
                }
                break;

        }
    }

}
