/*
 * Ties a view's accessibility-heading flag to a ViewCompat tag property. Reads and writes go
 * through Api28Helper, and values are compared as Booleans.
 */
package app.compat;

import android.view.View;

import com.velretec.music.R;

public final class AccessibilityHeadingProperty extends ViewCompat.TagProperty {

    public AccessibilityHeadingProperty() {
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public final Object readFromView(View child) {
        return ViewCompat.Api28Helper.isAccessibilityHeading(child);
    }

    @Override
    public final void applyToView(View view, Object obj) {
        ViewCompat.Api28Helper.setAccessibilityHeading(view, (Boolean) obj);
    }

    @Override
    public final boolean areValuesDifferent(Object obj, Object obj2) {
        // A change is reported only when booleanEquals finds the two Boolean values unequal.
        return !booleanEquals((Boolean) obj, (Boolean) obj2);
    }
}
