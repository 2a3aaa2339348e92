/*
 * Runs one of several screen actions for a click, chosen by kind: opening a link, leaving a
 * screen, starting or choosing a login method, resetting the repeat mode, reloading a playlist, or
 * saving a switch state. Kinds 2 to 5 pass the target to Objects.requireNonNull before acting on
 * it.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ActionClickListener;
import app.ui.DialogActionClickListener;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.downloads.LocalSongsFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.menu.AdBlockActivity;
import com.velretec.music.ui.screens.player.NowPlayingFragment;
import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DialogUtil;

import listeners.LightModeClickListener;

import kotlin.jvm.functions.Function0;

import settings.AppConfig;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A single click listener whose action depends on kind. The target must have the type that each
 * case casts to, or the click throws ClassCastException. Any kind not listed treats the target as a
 * Kotlin function and runs it.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction.
     */
    public final int kind;
    /**
     * Cast on each click to the type its kind needs.
     */
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: 
                // Opens a fixed external link, with the target used as the activity.
                AndroidUtil.browse((Activity) target, "https://t.me/example_channel");
                break;
            case 1: 
                LocalSongsFragment fragment = (LocalSongsFragment) target;
                boolean askPermissionAgain = LocalSongsFragment.askPermission;
                // Leaves the local songs screen by pressing back on the fragment's activity;
                // requireActivity throws if the fragment is detached.
                fragment.requireActivity().onBackPressed();
                break;
            case 2:
                AuthActivity activity = (AuthActivity) target;
                boolean canLogin = AuthActivity.loginInProgress;
                Objects.requireNonNull(activity);
                {
                    boolean loginInProgress = canLogin;
                    // The static loginInProgress flag decides between showing the chooser dialog
                    // and starting the auth flow directly.
                    if (loginInProgress) {
                        try {
                            Dialog dialog = new Dialog(activity);
                            Window window = dialog.getWindow();
                            
                            // The content view must be set before findViewById can return the
                            // dialog's views below.
                            dialog.setContentView(R.layout.select_auth_web_dialog);
                            ConstraintLayout main = dialog.findViewById(R.id.background);
                            
                            ImageView close = dialog.findViewById(R.id.img_close);
                            
                            Button kateAlt = dialog.findViewById(R.id.auth_kate_alternative);
                            Button kate = dialog.findViewById(R.id.auth_kate);
                            Button moosic = dialog.findViewById(R.id.auth_moosic);
                            
                            // Each pendingRequests entry whose id is kate, kate_alternative or
                            // moosic makes that button visible and gives it the entry's label.
                            // Other ids are ignored, a repeated id keeps the last label, and
                            // buttons with no entry keep the visibility set in the layout.
                            for (int i = 0; i < AuthActivity.pendingRequests.length(); i++) {
                                JSONObject obj = AuthActivity.pendingRequests.optJSONObject(i);
                                String id = obj.optString("id", "");
                                String label = obj.optString("label", "");
                                switch (id) {
                                    case "kate": {
                                        kate.setVisibility(View.VISIBLE);
                                        kate.setText(label);
                                        break;
                                    }
                                    case "kate_alternative": {
                                        kateAlt.setVisibility(View.VISIBLE);
                                        kateAlt.setText(label);
                                        break;
                                    }
                                    case "moosic": {
                                        moosic.setVisibility(View.VISIBLE);
                                        moosic.setText(label);
                                        break;
                                    }
                                }
                            }
                            
                            // Each button gets a different listener class, built with the activity
                            // passed twice and a listener-specific number.
                            kateAlt.setOnClickListener(new ActionClickListener(activity, activity, 2));
                            kate.setOnClickListener(new LightModeClickListener(activity, activity, 3));
                            moosic.setOnClickListener(new DialogActionClickListener(activity, activity, 3));
                            
                            DialogUtil.onMove(main, close, dialog);
                            DialogUtil.setDarkBackground(window);
                            
                            // Window size, background, animation and gravity are set after show.
                            // setLayout(-1, -2) means MATCH_PARENT wide and WRAP_CONTENT tall, and
                            // the dialog sits at the bottom edge over a transparent window
                            // background.
                            dialog.show();
                            dialog.getWindow().setLayout(-1, -2);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                            
                            DialogUtil.animateShowIconClose(close);
                        } catch (Exception e4) {}
                    } else {
                        // With no login in progress, the activity starts its auth flow and no
                        // dialog appears.
                        activity.startAuthFlow();
                    }
                }
                break;
            case 3: 
                AdBlockActivity adBlockActivity = (AdBlockActivity) target;
                int mode = AdBlockActivity.mode;
                Objects.requireNonNull(adBlockActivity);
                // Opens a fixed support link with the target activity.
                AndroidUtil.browse(adBlockActivity, "https://t.me/example_support");
                break;
            case 4: 
                NowPlayingFragment nowPlayingFragment = (NowPlayingFragment) target;
                MainActivity mainActivity = NowPlayingFragment.mainActivity;
                Objects.requireNonNull(nowPlayingFragment);
                {
                    // The player and the screen's repeat control are set to the same value 0, and
                    // educationRepeat is then stored as true.
                    AudioPlayerService.player.setRepeatMode(0);
                    nowPlayingFragment.updateRepeatMode(0, true);
                    AppConfig.preferences.edit().putBoolean("educationRepeat", true).apply();
                }
                break;
            case 5: 
                PlaylistSongsFragment playlistSongsFragment = (PlaylistSongsFragment) target;
                int playlistId = PlaylistSongsFragment.playlistId;
                Objects.requireNonNull(playlistSongsFragment);
                // When offline, a short toast appears only if the fragment still has a live
                // activity; when online, the playlist's audios are loaded again.
                if (!AndroidUtil.hasConnection()) {
                    if (playlistSongsFragment.getActivity() != null && App.isActivityAlive(playlistSongsFragment.getActivity())) {
                        Toast.makeText(playlistSongsFragment.getActivity(), R.string.error_no_connection, 0).show();
                    } 
                } else {
                    playlistSongsFragment.onLoadAudios();
                }
                break;
            case 6: 
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                // The target must be the Switch itself; its checked state at click time is saved
                // as showActiveFriends.
                boolean isChecked = ((Switch) target).isChecked();
                AppConfig.preferences.edit().putBoolean("showActiveFriends", isChecked).apply();
                break;
            default: 
                // Every other kind needs a no-argument Kotlin function as target and invokes it.
                Function0 holder = (Function0) target;
                holder.invoke();
                break;
        }
    }
}
