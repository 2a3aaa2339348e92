package core;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseViewAudiosFragment;

/**
 * Item clicks of a BaseViewAudiosFragment track popup; like the other list bases'
 * onPopupMenuItemSelected, every item counts as handled.
 */
public final class PopUpMenu implements PopupMenu.OnMenuItemClickListener {
    public final BaseViewAudiosFragment fragment;
    public final PopupMenu menu;
    public final int position;
    public final BaseSong song;

    public PopUpMenu(BaseViewAudiosFragment fragment, PopupMenu menu, int position, BaseSong song) {
        this.fragment = fragment;
        this.menu = menu;
        this.position = position;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }
}
