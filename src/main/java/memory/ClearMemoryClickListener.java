/*
 * The kind selects the branch and the type target must have: kind 3 expects a NowPlayingFragment,
 * and any other kind expects an AboutActivity.
 */
package memory;

import android.view.View;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.player.NowPlayingFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

/**
 * About screen (kind 2): opens the Telegram channel. Now Playing (kind 3): shuffle off.
 */
public final class ClearMemoryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearMemoryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                // Shuffle is turned off on the player first, then the fragment's control is
                // redrawn with the same value, so the two agree.
                AudioPlayerService.player.setShuffleModeEnabled(false);
                ((NowPlayingFragment) target).updateShuffleMode(false);
                break;
            default:
                // The link comes from the "link_tg" value in AppConfig.
                AndroidUtil.browse((AboutActivity) target, AppConfig.getString("link_tg"));
                break;
        }
    }
}
