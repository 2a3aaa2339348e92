/*
 * Shows the app's about screen. The saved night mode and theme are applied before the activity is
 * created. It then fills the version, last-update date and a note line from string resources, and
 * attaches a click listener to each link row and icon. getAppLastUpdateTime supplies the package's
 * last update timestamp, which onCreate formats as a date. The toolbar's navigation button and the
 * back button both finish the activity.
 */
package com.velretec.music.ui.screens.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import app.listeners.ScreenClickDispatcher;
import app.listeners.MenuClickDispatcher;
import app.listeners.RouteClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.StatusBar;

import app.listeners.DialogClickListener;
import app.ui.ClickDispatcher;
import mail.GmailClickListener;
import social.TikTokClickListener;
import memory.ClearMemoryClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"SetTextI18n", "MissingInflatedId"})
public class AboutActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Has the same value as Context.MODE_PRIVATE, which this field hides inside the class.
    public static final int MODE_PRIVATE = 0;
    public SharedPreferences sharedPreferences;
    // Reference to this instance, used as the Context passed to getAppLastUpdateTime.
    public final AboutActivity activity = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit();

        // Night mode and theme are applied only when a theme was saved. Both run before
        // super.onCreate, so the first layout inflation already uses them.
        if (sharedPreferences.contains("theme")) {
            int theme = sharedPreferences.getInt("theme", 1);
            AppCompatDelegate.setDefaultNightMode(theme);
            this.setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBar.updateStatusBarIcons(getWindow(), this);

        LinearLayout background = findViewById(R.id.background);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView node = findViewById(R.id.node);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        TextView textVersion = findViewById(R.id.textVersion);
        TextView textUpdateData = findViewById(R.id.textUpdateData);
        TextView node2 = findViewById(R.id.node);
        // Locale.ROOT keeps the formatted output independent of the device locale. The version
        // text comes from the literal here, not from package info.
        textVersion.setText(String.format(Locale.ROOT, getString(R.string.about_version_app), "1.1.4"));
        // The date shows day, month and four-digit year joined by hyphens, in the device's default
        // locale. A 0 timestamp from a failed lookup formats as the start of the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String updateDateTime = simpleDateFormat.format(new Date(getAppLastUpdateTime(activity)));
        textUpdateData.setText(String.format(Locale.ROOT, getString(R.string.about_update_data_app), updateDateTime));
        node2.setText(String.format(Locale.ROOT, getString(R.string.about_node), getString(R.string.app_name)));

        LinearLayout gp = findViewById(R.id.gp);
        LinearLayout rs = findViewById(R.id.rs);
        LinearLayout faq = findViewById(R.id.faq);
        LinearLayout privacy = findViewById(R.id.privacy);
        LinearLayout site = findViewById(R.id.site);
        LinearLayout gmail = findViewById(R.id.gmail);
        FrameLayout vk = findViewById(R.id.vk);
        FrameLayout tg = findViewById(R.id.tg);
        FrameLayout tiktok = findViewById(R.id.tiktok);

        // Each listener receives this activity and a small integer kind. Several of the same
        // classes are built with other numbers in MenuActivity.
        gp.setOnClickListener(new ClickDispatcher(this, 2));
        rs.setOnClickListener(new MenuClickDispatcher(this, 4));
        faq.setOnClickListener(new DialogClickListener(this, 2));
        privacy.setOnClickListener(new RouteClickDispatcher(this, 3));
        site.setOnClickListener(new ScreenClickDispatcher(this, 4));
        gmail.setOnClickListener(new GmailClickListener(this, 2));
        vk.setOnClickListener(new app.listeners.ToggleClickDispatcher(this, 1));
        tg.setOnClickListener(new ClearMemoryClickListener(this, 2));
        tiktok.setOnClickListener(new TikTokClickListener(this, 3));

        AndroidUtil.setXmlBackgroundPadding2(background);
    }

    // Returns when this app was installed or last updated, in milliseconds since the epoch. Flags
    // 0 requests no extra package details. If the package manager cannot find the package, it
    // prints the stack trace and returns 0.
    public static long getAppLastUpdateTime(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
