package com.velretec.music.ui.screens.audios;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ConstraintLayout toolbarItems;
    public boolean titleVisible;
    public int totalScrollRange;
    public AppBarOffsetListener(ConstraintLayout toolbarItems) {
        this.toolbarItems = toolbarItems;
        titleVisible = false;
        totalScrollRange = -1;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (totalScrollRange == -1)
            totalScrollRange = appBarLayout.getTotalScrollRange();

        if (totalScrollRange + i == 0) {
            if (!titleVisible) {
                toolbarItems.setVisibility(View.VISIBLE);
                titleVisible = true;
            }
        } else {
            if (titleVisible) {
                toolbarItems.setVisibility(View.GONE);
                titleVisible = false;
            }
        }
    }
}
