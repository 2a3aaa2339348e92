/*
 * Shows one of three fixed help topics. It applies the saved night mode the same way the support
 * screen does, then fills the title and body TextViews from string resources chosen by the
 * "topik_number" intent extra. A UiRunnable is posted to the scroll view so it runs later on the
 * UI thread instead of during onCreate. Toolbar navigation goes back with no transition animation.
 */
package com.velretec.music.ui.screens.support;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import app.room.UiRunnable;

import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.StatusBar;

public class TopikActivity
        extends AppCompatActivity
{
    public SharedPreferences prefs;
    private final Handler handler = new Handler();
    public static final int DEFAULT_FLAG = 0;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        Bundle extras = new Bundle();

        // Night mode and theme are set before super.onCreate so the first inflation uses them, and
        // only when a "theme" key exists.
        if (prefs.contains("theme"))
        {
            int currentTheme = prefs.getInt("theme",1);
            AppCompatDelegate.setDefaultNightMode(currentTheme);
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topik);
        StatusBar.updateStatusBarIcons(getWindow(),this);

        LinearLayout background = findViewById(R.id.background);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        TextView body = findViewById(R.id.body);
        NestedScrollView scrollView = findViewById(R.id.scrollView);

        // View.post queues the runnable; if the view is not attached yet, it waits until
        // attachment.
        scrollView.post(new UiRunnable(scrollView,9));

        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // overridePendingTransition must come right after the call that closes the
                    // activity, and (0,0) removes the closing animation.
                    onBackPressed();
                    overridePendingTransition(0,0);
                }
            });
        }

        // The default is -1 when the extra is absent. Any value other than 1, 2 or 3 matches no
        // case, so both TextViews keep whatever text the layout gives them.
        int topikNumber = getIntent().getIntExtra("topik_number",-1);

        switch (topikNumber)
        {
            case 1:
                title.setText(getString(R.string.topik1_title));
                body.setText(getString(R.string.topik1_body));
                break;

            case 2:
                title.setText(getString(R.string.topik2_title));
                body.setText(getString(R.string.topik2_body));
                break;

            case 3:
                title.setText(getString(R.string.topik3_title));
                body.setText(getString(R.string.topik3_body));
                break;
        }
        AndroidUtil.setXmlBackgroundPadding2(background);
    }
}
