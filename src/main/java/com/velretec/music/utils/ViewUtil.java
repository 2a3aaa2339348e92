package com.velretec.music.utils;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.content.ContextCompat;

import com.velretec.music.R;

/**
 * Small view helpers shared by the list screens.
 */
public final class ViewUtil {

    /** Colours of the pull-to-refresh spinner. */
    public static int[] swipeRefreshColors(Context context) {
        return new int[]{ContextCompat.getColor(context, R.color.swipe_refresh)};
    }

    /** Rounded-corner outline for covers and avatars (used with setClipToOutline). */
    public static ViewOutlineProvider albumOutline() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = 6 * view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }
}
