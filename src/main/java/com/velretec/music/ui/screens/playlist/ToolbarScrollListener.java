/*
 * Watches the app bar offset to toggle one view at the fully collapsed point, reading the scroll
 * range on the first callback and changing visibility only when the state flips.
 */
package com.velretec.music.ui.screens.playlist;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

/** Shows the toolbar items only while the app bar is fully collapsed. */
public final class ToolbarScrollListener implements AppBarLayout.OnOffsetChangedListener {

    public boolean toolbarVisible;
    public int scrollRange;
    public final ConstraintLayout toolbarItems;

    public ToolbarScrollListener(ConstraintLayout toolbarItems) {
        this.toolbarItems = toolbarItems;
        this.toolbarVisible = false;
        // -1 marks that the scroll range has not been read yet.
        this.scrollRange = -1;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.scrollRange == -1) {
            // Read on the first callback and kept for every later one.
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }

        // The offset runs from 0 when expanded to minus the range when collapsed: with a range of
        // 300, an offset of -300 sums to 0 and shows the items, while -299 hides them.
        if (verticalOffset + this.scrollRange == 0) {
            // Visibility changes only when the stored state differs, so scrolling does not set the
            // same visibility again on every offset change.
            if (!this.toolbarVisible) {
                this.toolbarItems.setVisibility(View.VISIBLE);
                this.toolbarVisible = true;
            }
        } else {
            if (this.toolbarVisible) {
                this.toolbarItems.setVisibility(View.GONE);
                this.toolbarVisible = false;
            }
        }
    }
}
