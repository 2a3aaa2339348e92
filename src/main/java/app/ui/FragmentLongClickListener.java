/*
 * Long-click listener in which mode picks between a header check on a BaseAudiosAddFragment list
 * and BaseRecAudiosFragment's own long-click handler.
 */
package app.ui;

import android.view.View;

import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.base.BaseRecAudiosFragment;

public final class FragmentLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final BaseFragment fragment;

    public FragmentLongClickListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosAddFragment fragment2 = (BaseAudiosAddFragment) fragment;

                SelectableListAdapter.ListViewHolder<?> holder2 = (SelectableListAdapter.ListViewHolder<?>) it.getTag();
                
                int position = holder2.getAdapterPosition();

                // Only reports the row kind: true consumes the long press on song rows, and false
                // leaves header rows unhandled; no selection is started.
                return !fragment2.adapter.isHeader(position);
            default:
                // The return value of onAudioItemLongClick decides whether the long press is
                // consumed.
                return BaseRecAudiosFragment.onAudioItemLongClick(
                        ((BaseRecAudiosFragment) fragment), it);
        }
    }
}
