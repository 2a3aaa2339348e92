/*
 * Slides a tab indicator between two tabs with its edges moving at different speeds. The leading
 * edge follows sin(angle), which rises fast early, and the trailing edge follows 1 − cos(angle),
 * which starts slow, so the indicator stretches and then shrinks. Both fractions are 0 at offset 0
 * and 1 at offset 1.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorSineInterpolator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, Drawable drawable) {
        RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startView);
        RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endView);
        float leftFraction;
        float rightFraction;
        // The left and right edges follow opposite sine easings, chosen by the direction of movement.
        if (startBounds.left < endBounds.left) {
            // angle runs from 0 to π/2 as offset goes from 0 to 1. At offset 0.5 the angle is
            // about 0.785, giving sin ≈ 0.707 and 1 − cos ≈ 0.293, so when moving right the right
            // edge has covered about 71% of its path and the left edge about 29%.
            double angle = offset * 3.141592653589793d / 2.0d;
            leftFraction = (float) (1.0d - Math.cos(angle));
            rightFraction = (float) Math.sin(angle);
        } else {
            double angle = offset * 3.141592653589793d / 2.0d;
            leftFraction = (float) Math.sin(angle);
            rightFraction = (float) (1.0d - Math.cos(angle));
        }
        drawable.setBounds(Interpolation.lerp((int) startBounds.left, (int) endBounds.left, leftFraction), drawable.getBounds().top, Interpolation.lerp((int) startBounds.right, (int) endBounds.right, rightFraction), drawable.getBounds().bottom);
    }
}
