/*
 * Keeps two separate paths for cover images. One is an in-memory map from URL to bitmap, filled
 * only through setBitmap. The other is an asynchronous Picasso load whose result reaches the
 * caller's Target through a wrapper held in a static set until Picasso answers. getBitmapAsync
 * never writes into the map.
 */
package com.velretec.music.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cover bitmaps kept in memory by URL (read by the media session queue), loaded through Picasso.
 */
public class ImageUtil {
    /**
     * A ConcurrentHashMap lets any thread read or write it; entries are never removed.
     */
    private static final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    // Picasso holds targets weakly, so each pending target is kept here until it is answered.
    private static final Set<Target> pending = ConcurrentHashMap.newKeySet();

    public static void getBitmapAsync(String url, Target target) {
        // A null or empty URL starts no load, and the target is never called.
        if (TextUtils.isEmpty(url)) return;
        Target holder = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Success and failure both remove the wrapper, which ends the strong reference
                // that kept it alive.
                pending.remove(this);
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pending.remove(this);
                target.onBitmapFailed(e, errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The wrapper stays pending here, because a loaded or failed result is still to
                // come.
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        pending.add(holder);
        Picasso.get().load(url).into(holder);
    }

    public static void setBitmap(String url, Bitmap bitmap) {
        // A null URL or bitmap is ignored, and a later put for the same URL replaces the earlier
        // bitmap.
        if (url != null && bitmap != null) bitmaps.put(url, bitmap);
    }

    public static Bitmap getBitmap(String url) {
        return url == null ? null : bitmaps.get(url);
    }
}
