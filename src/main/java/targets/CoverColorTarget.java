package targets;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.utils.ColorUtils;

/**
 * Image-load callback that tints the track screen's generatedColorView with a gradient taken from
 * the loaded cover.
 */
public final class CoverColorTarget implements Target {
    public final AudioInfoFragment fragment;

    public CoverColorTarget(AudioInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ColorUtils.applyGradientFromBitmap(bitmap, fragment.generatedColorView, fragment.getActivity(), Color.parseColor("#2E2D2D"), false);
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failed load only logs; the current colours stay as they are.
        e.printStackTrace();
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
