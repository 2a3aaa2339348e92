package app.ui;

import android.view.View;

import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;

public final class AudioAddLongClickListener implements View.OnLongClickListener {

    public final BaseAudiosAddFragment fragment;

    public AudioAddLongClickListener(BaseAudiosAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View it) {
        Object holder2 = it.getTag();

        int position = ((SelectableListAdapter.ListViewHolder<?>) holder2).getAdapterPosition();

        // Song rows start the selection and consume the long click. Header rows return false and
        // leave the event unhandled.
        if (this.fragment.adapter.isHeader(position)) return false;
        this.fragment.actionModeCallback.startSelection(position);
        return true;
    }
}
