/*
 * Binds MainActivity's nav field to the navigation view inside a given root, and fails if that
 * view is missing or of another type. unbind clears the field, and a second call throws.
 */
package com.velretec.music.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velretec.music.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.nav = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'nav'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.nav = null;
        target = null;
    }
}
