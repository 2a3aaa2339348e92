/*
 * Forwards clicks on a view to the given activity's onePass method, using ButterKnife's debouncing
 * base class to drop rapid repeated clicks.
 */
package com.velretec.music.ui.screens.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OnePassClickListener extends DebouncingOnClickListener {
    public final AuthAPActivity activity;

    public OnePassClickListener(AuthAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onePass();
    }
}
