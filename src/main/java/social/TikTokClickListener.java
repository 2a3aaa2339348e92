/*
 * Opens the link stored under "link_tt" in the settings file through AndroidUtil.browse, with the
 * target cast to AboutActivity.
 */
package social;

import android.view.View;

import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

/**
 * About screen (kind 3): opens the TikTok page.
 */
public final class TikTokClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TikTokClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // If no link is stored, getString passes an empty string on to browse.
        AndroidUtil.browse((AboutActivity) target, AppConfig.getString("link_tt"));
    }
}
