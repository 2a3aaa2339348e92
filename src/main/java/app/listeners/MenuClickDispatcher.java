/*
 * Runs one of several screen actions on a click, chosen by the id fixed at construction: opening
 * an album's songs, opening a web page, starting the ad-block screen, dismissing a dialog, or
 * seeking a video back. The target is stored untyped, and each branch casts it to the type that
 * branch needs, so an id paired with a target of another type throws ClassCastException when
 * clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.AdBlockActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.utils.AndroidUtil;

import callbacks.PlaylistCallback;

/**
 * Click listener whose id picks the action and the type the target is cast to.
 */
public final class MenuClickDispatcher implements View.OnClickListener {
    /**
     * Ids other than 2, 4, 5 and 6 fall through to the video seek branch.
     */
    public final int id;
    public final Object target;

    public MenuClickDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 2: {
                // An artist's album opens its songs.
                AlbomsArtist fragment = (AlbomsArtist) target;
                // The adapter position maps the clicked row back to its album; NO_POSITION (-1)
                // means the view is not bound, so the click is dropped rather than indexing with
                // -1.
                int position = fragment.recyclerView.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) break;
                PlaylistCallback.openPlaylist(fragment, fragment.adapter.getItem(position));
                break;
            }
            case 4:
                AndroidUtil.browse((AboutActivity) target, "https://www.rustore.ru/catalog/app/com.example.player");
                break;
            case 5: {
                MenuActivity menu = (MenuActivity) target;
                menu.startActivity(new Intent(menu, AdBlockActivity.class));
                break;
            }
            case 6:
                ((Dialog) target).dismiss();
                break;
            default: {
                // id 8: 5000 ms back, not before the start.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) target;
                // With the video at 3000 ms this seeks to max(-2000, 0) = 0; at 12000 ms it seeks
                // to 7000.
                activity.videoView.seekTo(Math.max(activity.videoView.getCurrentPosition() - 5000, 0));
                break;
            }
        }
    }
}
