package app.listeners;

import android.view.View;

import com.velretec.music.ads.AdBlockFragment;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.player.NowPlayingFragment;
import com.velretec.music.utils.AndroidUtil;

import at.blogc.android.views.ExpandableTextView;
import settings.AppConfig;

/**
 * Click listener whose id picks the action and the type the target is cast to. Id 1 comes with two
 * target types, so it also looks at the target.
 */
public final class ToggleClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ToggleClickDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 1:
                if (target instanceof AboutActivity) {
                    AndroidUtil.browse((AboutActivity) target, AppConfig.getString("link_vk"));
                } else {
                    ((AdBlockFragment) target).requireActivity().onBackPressed();
                }
                break;
            case 2:
                AudioPlayerService.player.setShuffleModeEnabled(true);
                ((NowPlayingFragment) target).updateShuffleMode(true);
                break;
            default:
                // id 3: a FAQ answer opens or closes.
                ((ExpandableTextView) target).toggle();
                break;
        }
    }
}
