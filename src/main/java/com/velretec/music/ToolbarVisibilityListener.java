/*
 * Shows the toolbar item layout only while the app bar is fully collapsed and hides it as soon as
 * the bar moves away from that position. The scroll range is read once, on the first offset
 * callback, and cached. A flag records whether the items are currently shown, so visibility is
 * changed only when that state actually changes.
 */
package com.velretec.music;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarVisibilityListener implements AppBarLayout.OnOffsetChangedListener {
	public final ConstraintLayout toolbarLayout;
	/**
	 * -1 means the range has not been read yet; it is filled on the first callback.
	 */
	public int totalScrollRange;
	/**
	 * True while the toolbar items are visible.
	 */
	public boolean expanded;

	public ToolbarVisibilityListener(ConstraintLayout _toolbarLayout) {
		this.toolbarLayout = _toolbarLayout;
		this.expanded = false;
		this.totalScrollRange = -1;
	}

	// Shows the toolbar items only while the app bar is fully collapsed
	@Override
	@SuppressLint({"ResourceAsColor"})
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (this.totalScrollRange == -1) {
			this.totalScrollRange = appBarLayout.getTotalScrollRange();
		}
		// The offset is negative while collapsing; with a range of 300, an offset of -300 sums to
		// 0, which means fully collapsed.
		if (this.totalScrollRange + verticalOffset == 0) {
			if (!this.expanded) {
				this.toolbarLayout.setVisibility(View.VISIBLE);
				this.expanded = true;
				return;
			}
			return;
		}
		if (this.expanded) {
			this.toolbarLayout.setVisibility(View.GONE);
			this.expanded = false;
		}
	}
}
