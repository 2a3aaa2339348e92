package com.velretec.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: runs the app in Robolectric as a device would (launcher
 * entry, then each activity it starts), against the stand-in server's data (-Dstandin.data=file), and
 * writes a picture of each screen it shows to target/screens/.
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=.. -Dstart.password=..]
 * With start.login and start.password it types them into the login screen and presses its button;
 * in the main shell it opens each bottom-navigation tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartApp {
    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        FakeServer.useData(new File(System.getProperty("standin.data", "stubs/standin-server/sample-data.json")));
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity binds to the player service without BIND_AUTO_CREATE: on a fresh start nothing
        // runs, so a device connects nothing (Robolectric would connect a null binder).
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioPlayerService.class));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo entry = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(app, entry.targetActivity != null ? entry.targetActivity : entry.name);
        String login = System.getProperty("start.login");
        for (int i = 0; i < 6 && intent != null; i++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (activity instanceof AuthActivity) {
                // The login button works once the server has given the sign-in its anonymous token.
                AuthActivity auth = (AuthActivity) activity;
                Ui.until(() -> auth.submit.hasOnClickListeners() || dialogShown());
            }
            if (!activity.isFinishing()) picture(activity, "");
            if (activity instanceof AuthActivity && login != null) {
                logIn((AuthActivity) activity, login, System.getProperty("start.password", ""));
                if (shadowOf(app).peekNextStartedActivity() == null) picture(activity, "-reply");
            }
            if (activity instanceof MainActivity) {
                BottomNavigationView nav = ((MainActivity) activity).nav;
                for (int t = 1; t < nav.getMenu().size(); t++) {
                    nav.findViewById(nav.getMenu().getItem(t).getItemId()).performClick();
                    picture(activity, "-" + activity.getResources().getResourceEntryName(nav.getMenu().getItem(t).getItemId()));
                }
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Types the login into the screen's own field and presses its own button; when the screen then
     * asks for the password, does the same with it. Returns once the screen has answered.
     */
    private static void logIn(AuthActivity activity, String login, String password) {
        activity.input1.setText(login);
        activity.submit.performClick();
        Ui.until(() -> !"Email или номер телефона".equals(String.valueOf(activity.input1.getHint())) || dialogShown());
        if (dialogShown() || !"Пароль".equals(String.valueOf(activity.input1.getHint()))) return;
        activity.input1.setText(password);
        activity.submit.performClick();
        Ui.until(() -> shadowOf(activity).peekNextStartedActivity() != null || dialogShown());
    }

    /** A dialog other than the progress circle (an error, a captcha) is showing. */
    private static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
    }

    /** Draws the activity's window, with a dialog it shows on top, into target/screens/NN-Name.png. */
    private void picture(Activity activity, String suffix) throws Exception {
        for (int i = 0; i < 5; i++) Ui.settle();
        View decor = activity.getWindow().getDecorView();
        int w = 1080, h = 2340;
        layout(decor, w, h, false);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
        if (owner == activity) {
            View top = dialog.getWindow().getDecorView();
            layout(top, w, h, true);
            canvas.drawColor(0x80000000);
            int gravity = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            canvas.translate((w - top.getWidth()) / 2f, gravity == Gravity.BOTTOM ? h - top.getHeight() : (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(dir, String.format("%02d-%s%s.png", ++count, activity.getClass().getSimpleName(), suffix));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    private static void layout(View view, int w, int h, boolean wrap) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        boolean fullWidth = !wrap || params == null || params.width == ViewGroup.LayoutParams.MATCH_PARENT;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, fullWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(h, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
