/*
 * Shows the toolbar items only while the app bar is fully collapsed and hides them at every other
 * offset.
 */
package com.velretec.music.ui.screens.audioInfo;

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
        // -1 marks the scroll range as not yet read. It is read once, on the first offset
        // callback, and reused after that.
        totalScrollRange = -1;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (totalScrollRange == -1)
            totalScrollRange = appBarLayout.getTotalScrollRange();

        // The offset runs from 0 when the bar is expanded to minus the range when it is collapsed.
        // With a range of 300, an offset of -300 sums to 0 and shows the items. titleVisible stops
        // setVisibility from being repeated on every scroll step.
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
