/*
 * Opens the per-track popup menu from a row's overflow button. The position comes from the
 * ListViewHolder stored in the button's tag, and the fragment builds the menu for that position
 * and song.
 */
package core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;

/**
 * The overflow button of a BaseViewAudiosFragment row opens the track's popup menu.
 */
public final class SongMenuClickListener implements View.OnClickListener {
    public final BaseViewAudiosFragment fragment;

    public SongMenuClickListener(BaseViewAudiosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int position = ((SelectableListAdapter.ListViewHolder) view.getTag()).getAdapterPosition();
        // Skips taps on a row with no adapter position, so getItem is never called with
        // NO_POSITION.
        if (position == RecyclerView.NO_POSITION) return;
        BaseSong song = (BaseSong) fragment.adapter.getItem(position);
        fragment.onCreatePopupMenu(view, position, song).show();
    }
}
