/*
 * Builds the sign-in screen's messages in a bottom dialog. The three public methods fix the title
 * and cancelability, then pass everything to show, which inflates error_auth_dialog, fills its
 * title and body, and sets the dialog full width at the bottom of the screen. Only errors can be
 * made non-cancelable, so that just the close controls dismiss them. The demo notice and plain
 * messages always allow back or a tap outside.
 */
package authflow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velretec.music.R;

/**
 * Messages of the sign-in screen, in the bottom dialog error_auth_dialog.
 */
public final class AuthNotifier {

    private AuthNotifier() {
    }

    /** An error; cancelable says whether back or a tap outside may close it too. */
    public static void showError(Activity activity, String message, boolean cancelable) {
        show(activity, "Ошибка входа", message, cancelable);
    }

    public static void showDemoNotice(Activity activity) {
        show(activity, "Демонстрационный режим", "Вход в демонстрационный аккаунт в этой версии недоступен.", true);
    }

    public static void showMessage(Activity activity, String title, String body) {
        show(activity, title, body, true);
    }

    private static void show(Activity activity, String title, String body, boolean cancelable) {
        // The message is dropped while the activity is going away, so no dialog window is attached
        // to it.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.error_auth_dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.body)).setText(body);
        // Both close controls share one dismiss listener.
        View.OnClickListener close = v -> dialog.dismiss();
        dialog.findViewById(R.id.close).setOnClickListener(close);
        dialog.findViewById(R.id.img_close).setOnClickListener(close);
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
