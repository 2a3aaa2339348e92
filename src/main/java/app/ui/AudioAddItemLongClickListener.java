/*
 * Starts multi-selection on a long-pressed song row of a BaseAudiosAddFragment, reading the row's
 * holder from the view tag.
 */
package app.ui;

import android.view.View;

import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;

public final class AudioAddItemLongClickListener implements View.OnLongClickListener {

    public final BaseAudiosAddFragment fragment;

    public AudioAddItemLongClickListener(BaseAudiosAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View it) {
        Object holder = it.getTag();

        int position = ((SelectableListAdapter.ListViewHolder<?>) holder).getAdapterPosition();

        // Header rows return false, which leaves the long press unconsumed; song rows start
        // selection at that position and consume it.
        if (this.fragment.adapter.isHeader(position)) return false;
        this.fragment.actionModeCallback.startSelection(position);
        return true;
    }
}
