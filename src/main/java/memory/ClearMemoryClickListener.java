package memory;

import android.view.View;

import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

/**
 * About screen (kind 2): opens the Telegram channel.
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
        AndroidUtil.browse((AboutActivity) target, AppConfig.getString("link_tg"));
    }
}
