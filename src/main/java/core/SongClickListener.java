/*
 * Handles a tap on a track row of a BaseViewAudiosFragment. The row's adapter position comes from
 * the view tag, and the action-mode callback sees the tap first. Only outside selection does
 * playback start, through NetworkMonitor, which probes the server on a background thread before
 * playing.
 */
package core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.NetworkMonitor;

/**
 * Row clicks of the BaseViewAudiosFragment lists. Mode 0: a click during selection toggles the
 * row; otherwise the track plays (offline only a local file, else the no-internet screen).
 */
public final class SongClickListener implements View.OnClickListener {
    public final BaseViewAudiosFragment fragment;
    public final int mode;

    public SongClickListener(BaseViewAudiosFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The tag must be the row's ListViewHolder; NO_POSITION means the holder is not
                // bound to an adapter position, so the tap is dropped.
                int position = ((SelectableListAdapter.ListViewHolder) view.getTag()).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                fragment.actionModeCallback.onItemClick(position);
                // While selection is active, the tap ends after the callback and
                // bindPlayerService; playback starts only outside selection.
                if (fragment.actionModeCallback.isActive()) {
                    fragment.bindPlayerService();
                    return;
                }
                BaseSong song = (BaseSong) fragment.adapter.getItem(position);
                // A track with an empty source can't be played at all, online or not.
                if (TextUtils.isEmpty(song.source())) {
                    AndroidUtil.trackNotAvailable(fragment.requireView(), fragment.getActivity());
                    return;
                }
                // Offline, only a local file may go on to playback; online, the server probe can
                // still report that there is no internet.
                if (!AndroidUtil.hasConnection() && !AudioUtil.isLocalFile(song.source())) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.fragment_no_internet, new Bundle(), null);
                    return;
                }
                NetworkMonitor.hasRealInternetAccessPlayAudio(fragment.getActivity(), fragment.adapter.items, song, BaseViewAudiosFragment.miniPlayer);
                break;
        }
    }
}
