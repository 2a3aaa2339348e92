package com.velretec.music.ui;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velretec.music.R;

import e2.a_2;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Assigns the R.id.navigation view to target.nav, typed as BottomNavigationView.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.nav = a_2.a(source, R.id.navigation, "field 'nav'", BottomNavigationView.class);
    }
}
