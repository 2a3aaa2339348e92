/*
 * Long-click listener that keeps either a BaseAudiosAddFragment (mode 0) or a Kotlin Function1
 * (any other mode) in the same Object field.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final Object target;


    public ItemLongClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (mode) {
            case 0:
                BaseAudiosAddFragment fragment = (BaseAudiosAddFragment) target;

                SelectableListAdapter.ListViewHolder<?> holder2 = (SelectableListAdapter.ListViewHolder<?>) it.getTag();

                int position = holder2.getAdapterPosition();

                // Song rows return true and header rows return false; nothing else is done with
                // the position.
                return !fragment.adapter.isHeader(position);
            default:
                // Delegates to a function taking the clicked view
                Function1 function = (Function1) target;

                // The result is cast to boolean, so the function must return a Boolean: null
                // throws NullPointerException and another type throws ClassCastException.
                return (boolean) function.invoke(it);
        }
    }
}
