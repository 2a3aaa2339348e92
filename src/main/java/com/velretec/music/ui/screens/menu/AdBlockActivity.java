/*
 * Shows the ad-free offer screen. The saved night mode and theme are applied before creation, then
 * two buttons get click listeners and the background gets padding from AndroidUtil. The static
 * mode field belongs to the class rather than to an instance, so its value outlives any single
 * activity.
 */
package com.velretec.music.ui.screens.menu;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.StatusBar;

import app.ads.ClickHandler;
import app.ui.ActionClickDispatcher;

@SuppressLint("MissingInflatedId")
public class AdBlockActivity extends AppCompatActivity {


    public static final int MODE_PRIVATE = 0;
    /** Read by the Telegram-bot click (ClickHandler kind 3). */
    public static int mode;
    public SharedPreferences sharedPreferences;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit();
        // Applied before super.onCreate, and only when a theme key exists, so the layout inflates
        // with the chosen night mode and theme.
        if (sharedPreferences.contains("theme")) {
            int theme = sharedPreferences.getInt("theme", 1);
            AppCompatDelegate.setDefaultNightMode(theme);
            this.setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_block);
        StatusBar.updateStatusBarIcons(getWindow(), this);


        LinearLayout background = findViewById(R.id.background);
        Button estimate = findViewById(R.id.estimate);
        Button tgBot = findViewById(R.id.tg_bot);

        // Both listeners receive this activity as context plus a kind number, 1 for the first
        // button and 3 for the second.
        estimate.setOnClickListener(new ActionClickDispatcher(this, 1));
        tgBot.setOnClickListener(new ClickHandler(this, 3));


        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is set up only when the layout contains it. Its navigation icon closes the
        // screen the same way the back button does.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        AndroidUtil.setXmlBackgroundPadding(background);
    }
}
