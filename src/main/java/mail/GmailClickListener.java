/*
 * Hands a mailto URI to AndroidUtil.browse with the About screen as the context. Target must be an
 * AboutActivity, and the click acts the same for every kind.
 */
package mail;

import android.view.View;

import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.utils.AndroidUtil;

/**
 * About screen (kind 2): writes to support by e-mail.
 */
public final class GmailClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public GmailClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AndroidUtil.browse((AboutActivity) target, "mailto:support@studio.example");
    }
}
