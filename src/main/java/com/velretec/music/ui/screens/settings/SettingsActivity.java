/*
 * Runs the settings screen. onCreate applies the saved night mode before super.onCreate, then
 * wires theme tiles, notification and playback switches, and a memory-usage row to listeners. It
 * also reconciles the stored pushEnabled flag with the notification permission, starting a
 * registration or a switch-off task when they disagree. updateMemoryUsage reports the app folder
 * size in megabytes, and a granted permission result starts another background task.
 */
package com.velretec.music.ui.screens.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.room.JobRunnable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.StatusBar;

import themes.LightModeClickListener;

import app.room.DispatchRunnable;

import app.ui.ThemedActivity;
import app.ui.ClickDispatcher;
import app.ui.ActionClickDispatcher;
import app.ui.ActionClickListener;

import app.ads.ClickHandler;

import app.api.PushRegisterTask;

import listeners.QueryOrSettingsClickListener;

import modes.AutoModeClickListener;

import storage.ClearMemoryClickListener;

import notifications.NotifyOneClickListener;
import notifications.NotifyTwoClickListener;

import settings.AppConfig;

import java.util.Locale;

public class SettingsActivity extends ThemedActivity {

    public static final int DEFAULT_THEME;
    /** Read by the push switch-off task (app.room.JobRunnable kind 5). */
    public static int requestCode;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.memory)
    public TextView memory;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Stays 0 when no "theme" preference exists, so no theme tile is highlighted.
     */
    public int themeMode;

    static {
        DEFAULT_THEME = 0;
    }

    @Override
    @SuppressLint({"MissingInflatedId", "UseSwitchCompatOrMaterialCode", "WrongViewCast"})
    public final void onCreate(Bundle bundle) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Applied before super.onCreate so the night mode and theme are in place before the
        // window's views are created.
        if (prefs.contains("theme")) {
            themeMode = prefs.getInt("theme", 1);
            AppCompatDelegate.setDefaultNightMode(themeMode);
            setTheme(R.style.AppTheme);
        }

        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        StatusBar.updateStatusBarIcons(getWindow(), this);
        setSupportActionBar(toolbar);
        // The action bar and back navigation are set from the toolbar looked up in the inflated
        // layout.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }

        LinearLayout background = findViewById(R.id.background);

        FrameLayout auto_mode = findViewById(R.id.auto_mode);
        FrameLayout dark_mode = findViewById(R.id.dark_mode);
        FrameLayout light_mode = findViewById(R.id.light_mode);
        LinearLayout memory_clear = findViewById(R.id.memory_clear);
        Switch showFriends = findViewById(R.id.show_active_friends);
        Switch animationVelretecMix = findViewById(R.id.animation_velretec_mix);
        Switch autoDel = findViewById(R.id.auto_del_save_audio);
        Switch autoSave = findViewById(R.id.auto_save_audio);
        Switch notify1 = findViewById(R.id.notify1);
        Switch notify2 = findViewById(R.id.notify2);

        boolean isPermissionGranted = AndroidUtil.getMessagePermission(this);

        // Without permission both notification switches show off regardless of the stored
        // subscriptions.
        if (!isPermissionGranted) {
            notify1.setChecked(false);
            notify2.setChecked(false);
        } else {
            notify1.setChecked(AppConfig.getBoolean("subscribeNotify1"));
            notify2.setChecked(AppConfig.getBoolean("subscribeNotify2"));
        }

        // Keeps pushEnabled matching the permission: false with permission starts registration,
        // true without it starts the switch-off task; when both agree nothing starts.
        if (!AppConfig.getBoolean("pushEnabled") && isPermissionGranted) {
            AppConfig.putBoolean("pushEnabled", true);
            new Thread(new PushRegisterTask(this, 1)).start();
        } else if (AppConfig.getBoolean("pushEnabled") && !isPermissionGranted) {
            AppConfig.putBoolean("pushEnabled", false);
            new Thread(new JobRunnable(this, 5)).start();
        }

        autoDel.setChecked(AppConfig.preferences.getBoolean("autoDelSaveTracks", false));
        autoDel.setOnClickListener(new ActionClickDispatcher(autoDel, 6));
        showFriends.setChecked(AppConfig.preferences.getBoolean("showActiveFriends", true));
        showFriends.setOnClickListener(new ClickHandler(showFriends, 6));
        animationVelretecMix.setChecked(AppConfig.isMixAnimationEnabled());
        animationVelretecMix.setOnClickListener(new ClickDispatcher(animationVelretecMix, 6));
        autoSave.setChecked(AppConfig.preferences.getBoolean("autoSaveTracks", false));
        autoSave.setOnClickListener(new QueryOrSettingsClickListener(this, this, autoSave, 1));

        memory = findViewById(R.id.memory);

        // Auto mode is hidden below API 29 and dark mode below API 27.
        if (Build.VERSION.SDK_INT < 29) {
            auto_mode.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT < 27) {
            dark_mode.setVisibility(View.GONE);
        }

        notify1.setOnClickListener(new NotifyOneClickListener(this, this, isPermissionGranted, notify1));
        notify2.setOnClickListener(new NotifyTwoClickListener(this, this, isPermissionGranted, notify2));

        // -1, 1 and 2 match AppCompatDelegate's follow-system, night-off and night-on modes.
        if (themeMode == -1) {
            auto_mode.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_block_active_background));
        } else if (themeMode == 1) {
            light_mode.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_block_active_background));
        } else if (themeMode == 2) {
            dark_mode.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_block_active_background));
        }

        auto_mode.setOnClickListener(new AutoModeClickListener(this, this, 3));
        dark_mode.setOnClickListener(new ActionClickListener(this, this, 3));
        light_mode.setOnClickListener(new LightModeClickListener(this, this, 5));

        updateMemoryUsage();
        memory_clear.setOnClickListener(new ClearMemoryClickListener(this, 4));
        AndroidUtil.setXmlBackgroundPadding2(background);
    }

    /**
     * Converts bytes to megabytes as a float; 5,242,880 bytes gives 5.0. Locale.ROOT keeps the
     * decimal separator fixed whatever the device locale, and the resource string must accept a
     * float argument.
     */
    public final void updateMemoryUsage() {
        String str;
        long folderSize = AndroidUtil.getAppFolderSize(this);
        str = String.format(Locale.ROOT, getString(R.string.title_clear_memory), ((float) folderSize / 1024.0f / 1024.0f));
        memory.setText(str);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 0 only; the length check handles an empty result, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (i == 0 && iArr.length > 0 && iArr[0] == 0) {
            Toast.makeText(this, "Разрешение получено", Toast.LENGTH_SHORT).show();
            new Thread(new DispatchRunnable(this, 9)).start();
        }
    }
}
