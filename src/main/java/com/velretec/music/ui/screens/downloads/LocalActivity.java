/*
 * Hosts LocalFragment in the content container of activity_local. onCreate replaces that
 * container's fragment on every creation, including recreation from saved state, so a new
 * LocalFragment is committed each time.
 */
package com.velretec.music.ui.screens.downloads;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velretec.music.R;

import app.ui.ThemedActivity;

public class LocalActivity extends ThemedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction t = fm.beginTransaction();
        t.replace(R.id.content, new LocalFragment());
        t.commit();
    }
}
