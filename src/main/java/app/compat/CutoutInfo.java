/*
 * Wraps a possibly null DisplayCutout with value equality. Two wrappers are equal when
 * Objects.equals finds their cutouts equal. The hash is the cutout's own hash, or 0 for null, so
 * equal wrappers hash alike. The nested CutoutApi forwards safe-inset, bounding-rect and
 * construction calls straight to DisplayCutout.
 */
package app.compat;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;
import java.util.Objects;

public final class CutoutInfo {
    public final DisplayCutout cutout;

    public CutoutInfo(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes makes null or any object of another type unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.cutout, ((CutoutInfo) obj).cutout);
    }

    @Override
    public final String toString() {
        // The result is DisplayCutoutCompat{...} around the cutout's own text, or
        // DisplayCutoutCompat{null} when there is no cutout.
        StringBuilder builder = new StringBuilder("DisplayCutoutCompat{");
        builder.append(this.cutout);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        DisplayCutout displayCutout = this.cutout;
        if (displayCutout == null) {
            return 0;
        }
        return displayCutout.hashCode();
    }

    public static final class CutoutApi {
        public static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        public static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        public static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }

        public static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }

        /**
         * Builds a new platform cutout from the rect and bounding rectangles on each call. Nothing
         * is cached.
         */
        public static DisplayCutout create(Rect rect, List<Rect> list) {
            return new DisplayCutout(rect, list);
        }

        public static List<Rect> getBoundingRects(DisplayCutout displayCutout) {
            return displayCutout.getBoundingRects();
        }
    }
}
