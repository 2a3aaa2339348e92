package com.velretec.music.ui.screens.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;

import settings.AppConfig;

/**
 * Entry point (launcher aliases, song links, app shortcuts): a signed-in user goes to
 * MainActivity with the link as "deeplink_uri", the shortcut as "shortcutId" and "open_app";
 * anyone else goes to the login screen.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next;
        if (AppConfig.getBoolean("loggedIn")) {
            next = new Intent(this, MainActivity.class);
            Uri link = getIntent().getData();
            if (link != null) next.putExtra("deeplink_uri", link.toString());
            String shortcutId = getIntent().getStringExtra("shortcutId");
            if (shortcutId != null) next.putExtra("shortcutId", shortcutId);
            next.putExtra("open_app", true);
        } else {
            next = new Intent(this, AuthActivity.class);
        }
        startActivity(next);
        finish();
    }
}
