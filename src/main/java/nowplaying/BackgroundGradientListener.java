/*
 * Acts as a Picasso Target for the cover image. A loaded bitmap goes to
 * ColorUtils.applyGradientFromBitmap together with the fragment's background view, the activity
 * and the fallback colour. A failed load only fills that view with the fallback colour.
 */
package nowplaying;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.velretec.music.ui.screens.player.NowPlayingFragment;
import com.velretec.music.utils.ColorUtils;

/**
 * Paints the Now Playing background (and the system bars) with a gradient taken from the cover;
 * a failed load leaves the fallback colour.
 */
public final class BackgroundGradientListener implements Target {
    public final NowPlayingFragment fragment;
    public final Activity activity;
    public final int fallbackColor;

    public BackgroundGradientListener(NowPlayingFragment fragment, Activity activity, int fallbackColor) {
        this.fragment = fragment;
        this.activity = activity;
        this.fallbackColor = fallbackColor;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ColorUtils.applyGradientFromBitmap(bitmap, fragment.background, activity, fallbackColor, true);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // There is no bitmap to sample, so the background gets the flat fallback colour instead of
        // a gradient.
        fragment.background.setBackgroundColor(fallbackColor);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
