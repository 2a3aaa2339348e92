/*
 * Moves a tab indicator by jumping rather than sliding. Below offset 0.5 it takes the bounds of
 * the start tab and from 0.5 on those of the end tab, while its alpha dips to zero at the midpoint
 * so the jump is hidden.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFadeHandler extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, Drawable drawable) {
        RectF bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, offset < 0.5f ? startView : endView);
        // Only left and right change; top and bottom are kept from the drawable's current bounds.
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        // Fades out over the first half of the offset and back in over the second half.
        drawable.setAlpha((int) ((offset < 0.5f ? Interpolation.lerpBetween(1.0f, 0.0f, 0.0f, 0.5f, offset) : Interpolation.lerpBetween(0.0f, 1.0f, 0.5f, 1.0f, offset)) * 255.0f));
    }
}
