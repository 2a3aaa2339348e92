/*
 * Drives the account menu. onCreate applies the saved theme, fills name, id and avatar from
 * AppConfig and preferences, and shows or hides rows by ads mode, guest and offline state. It then
 * wires the row listeners and starts a background loader for the status list. Icon views are kept
 * in static fields so applyNewYearIcons can swap them for seasonal drawables. onDestroy clears
 * them only if the destroyed instance is still the one recorded in instance or activityInstance.
 * showStatusDialog is a static helper that builds a bottom dialog with image, title and body for
 * any activity.
 */
package com.velretec.music.ui.screens.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import app.listeners.MenuClickDispatcher;
import app.listeners.RouteClickDispatcher;
import com.squareup.picasso.Picasso;
import com.velretec.music.R;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DialogUtil;
import com.velretec.music.utils.StatusBar;

import settings.AppConfig;
import app.listeners.DialogClickListener;
import app.ui.ClickDispatcher;
import loaders.LayoutLoader;

@SuppressLint("MissingInflatedId")
public class MenuActivity extends AppCompatActivity {

    /**
     * Static so applyNewYearIcons can reach them without an instance. They point into the current
     * menu's views until onDestroy clears them.
     */
    public static ImageView settingsIcon, supportIcon, infoIcon, adBlockIcon, logoutIcon, logoutIconSecondary;

    /**
     * Both refer to the most recently created menu, and each is reset to null only by that same
     * instance in onDestroy.
     */
    public static MenuActivity instance = null;
    public static MenuActivity activityInstance;
    public SharedPreferences sharedPreferences;

    @SuppressLint("ClickableViewAccessibility")
    public static void showStatusDialog(Activity activity, String title, String text, String photoUrl) {
        // Returns silently for a null activity. photoUrl must not be null, since isEmpty is called
        // on it. title and text may be null or the string "null"; either leaves the layout's own
        // text in place.
        if (activity == null) return;

        final Dialog dialog = new Dialog(activity);
        // The host activity's window, not the dialog's, is what gets passed to setDarkBackground
        // below.
        Window window = activity.getWindow();

        dialog.setContentView(R.layout.status_info_dialog);

        ConstraintLayout background = dialog.findViewById(R.id.background);
        ShapeableImageView imageView = dialog.findViewById(R.id.image);
        TextView textTitle = dialog.findViewById(R.id.title);
        TextView textText = dialog.findViewById(R.id.body);

        ImageView closeImgButton = dialog.findViewById(R.id.img_close);
        Button closeButton = dialog.findViewById(R.id.close);

        closeButton.setOnClickListener(new MenuClickDispatcher(dialog, 6));

        if (!photoUrl.isEmpty()) {
            if (photoUrl.startsWith("https://") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
                photoUrl = photoUrl.replaceFirst("https", "http");

            Glide.with(activity).load(photoUrl).into(imageView);
        }
        if (title != null && !title.equals("null")) textTitle.setText(title);
        if (text != null && !text.equals("null")) textText.setText(text);

        DialogUtil.onMove(background, closeImgButton, dialog);
        DialogUtil.setDarkBackground(window);

        dialog.show();
        // Size, animation and gravity are set after show(), giving a full-width, content-height
        // panel anchored to the bottom of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        DialogUtil.animateShowIconClose(closeImgButton);
    }


    /**
     * Only the "new-year" theme changes icons, and only for fields that are bound; any other theme
     * leaves them unchanged. A null theme makes the string switch throw NullPointerException,
     * which the catch swallows along with any other failure.
     */
    public static void applyNewYearIcons() {
        try {
            String theme = AppConfig.getTheme();
            switch (theme) {
                case "new-year":
                    if (settingsIcon != null)
                        settingsIcon.setImageResource(R.drawable.ny_settings);
                    if (supportIcon != null)
                        supportIcon.setImageResource(R.drawable.ny_support);
                    if (infoIcon != null)
                        infoIcon.setImageResource(R.drawable.ny_info);
                    if (adBlockIcon != null)
                        adBlockIcon.setImageResource(R.drawable.ny_adblock);
                    if (logoutIcon != null)
                        logoutIcon.setImageResource(R.drawable.ny_log_out);
                    if (logoutIconSecondary != null)
                        logoutIconSecondary.setImageResource(R.drawable.ny_log_out);
                    break;
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * After finishing, the MainActivity mini player views are made visible if playback is set to
     * continue. A null player or view raises an exception that is ignored.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        try {
            if (AudioPlayerService.player.getPlayWhenReady()) {
                MainActivity.miniPlayerContainer.setVisibility(View.VISIBLE);
                MainActivity.miniPlayer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit();
        // Night mode and theme are applied before super.onCreate, and only when a saved theme
        // exists.
        if (sharedPreferences.contains("theme")) {
            int theme = sharedPreferences.getInt("theme", 1);
            AppCompatDelegate.setDefaultNightMode(theme);
            this.setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        StatusBar.updateStatusBarIcons(getWindow(), this);

        // Set right after the layout is inflated, before any listener or the loader thread is
        // created.
        instance = this;
        activityInstance = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        LinearLayout listStatuses = findViewById(R.id.statuses_container);
        LinearLayout background = findViewById(R.id.background);

        ConstraintLayout adBlock = findViewById(R.id.ad_block);
        ConstraintLayout support = findViewById(R.id.support);
        ConstraintLayout about = findViewById(R.id.about);
        ConstraintLayout logout = findViewById(R.id.logout);

        ImageView avatarImg = findViewById(R.id.avatar);
        TextView fullnameText = findViewById(R.id.fullname);
        TextView userIdText = findViewById(R.id.userId);

        // Five of the six static icon fields are bound here; logoutIconSecondary is not assigned
        // in this method.
        settingsIcon = findViewById(R.id.img_settings);
        supportIcon = findViewById(R.id.img_support);
        infoIcon = findViewById(R.id.img_info);
        adBlockIcon = findViewById(R.id.img_adblock);
        logoutIcon = findViewById(R.id.img_logout);

        // The offer row shows only when the ads mode is "none" and the showOfferEstimate
        // preference is true, which defaults to false.
        if (AppConfig.getAdsMode().equals("none") && AppConfig.preferences.getBoolean("showOfferEstimate", false))
            adBlock.setVisibility(View.VISIBLE);
        else
            adBlock.setVisibility(View.GONE);


        // The last name is appended with a space only when it is non-null and non-empty. First "A"
        // and last "B" gives "A B", and an empty last name gives "A". User id 42 shows as "@id42".
        fullnameText.setText(AppConfig.getFirstName() + (AppConfig.getLastName() != null && !AppConfig.getLastName().isEmpty() ? " " + AppConfig.getLastName() : ""));
        userIdText.setText("@id" + AppConfig.getUserId());

        // When no userPhoto preference exists, the string "none" is what gets passed to Picasso as
        // the image path.
        Picasso.get().load(PreferenceManager.getDefaultSharedPreferences(this).getString("userPhoto", "none")).into(avatarImg, null);

        // Guests, and offline users who are also ad-free, lose the support, about and logout rows.
        // Their listeners are still attached below.
        if (AppConfig.isGuest() || (AppConfig.isOfflineMode() && AppConfig.isAdFree())) {
            support.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
            about.setVisibility(View.GONE);
        }

        support.setOnClickListener(new ClickDispatcher(this, 3));
        adBlock.setOnClickListener(new MenuClickDispatcher(this, 5));
        about.setOnClickListener(new DialogClickListener(this, 3));
        logout.setOnClickListener(new RouteClickDispatcher(this, 4));

        // LayoutLoader fills the status list on a separate thread, so onCreate returns without
        // waiting for it.
        new Thread(new LayoutLoader(this, listStatuses, 4)).start();

        AndroidUtil.setXmlBackgroundPadding(background);
        // Runs last so that the freshly bound icon fields are the ones replaced.
        applyNewYearIcons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing happens only when this is still the recorded instance, so a newer menu's icons
        // stay bound when an older one is destroyed. logoutIconSecondary is not reset here.
        if (instance == this || activityInstance == this) {
            settingsIcon = null;
            supportIcon = null;
            infoIcon = null;
            adBlockIcon = null;
            logoutIcon = null;
        }
        if (instance == this) instance = null;
        if (activityInstance == this) activityInstance = null;
    }

    /**
     * Has the single-View signature that a layout onClick attribute requires; opens
     * SettingsActivity on top of the menu.
     */
    public void onSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Converts the numeric user id to a string and hands it to AndroidUtil.copyId with this
     * activity as context.
     */
    public void copyUserId(View view) {
        AndroidUtil.copyId(this, String.valueOf(AppConfig.getUserId()));
    }

}
