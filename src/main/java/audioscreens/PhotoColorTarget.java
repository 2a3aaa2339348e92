/*
 * Used as a Picasso image target. When the friend's photo bitmap arrives, it goes with the
 * fragment's generatedColorView and activity to ColorUtils.applyGradientFromBitmap, which paints
 * the gradient. A failed load only prints the stack trace and leaves the header as it was.
 */
package audioscreens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.utils.ColorUtils;

/**
 * Image-load callback that tints the friend page header (generatedColorView) with a gradient
 * taken from the friend's photo.
 */
public final class PhotoColorTarget implements Target {
    public final AudiosFriendsFragment fragment;

    public PhotoColorTarget(AudiosFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The activity is read when the bitmap arrives, not when the load starts.
        ColorUtils.applyGradientFromBitmap(bitmap, fragment.generatedColorView, fragment.getActivity(), Color.parseColor("#2E2D2D"), false);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        e.printStackTrace();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
