/*
 * Picasso target for PlaylistSongsFragment. Once a bitmap arrives, ColorUtils derives a gradient
 * from it into the fragment's colorView. A failed load is only logged, and nothing happens before
 * loading starts.
 */
package app.playlist.tasks;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.utils.ColorUtils;


public final class GradientBitmapTarget implements Target {
  public final PlaylistSongsFragment fragment;

  public GradientBitmapTarget(PlaylistSongsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
    PlaylistSongsFragment fragment = this.fragment;
    // colorView and the activity are read when the image arrives, so they reflect the fragment's
    // state at that moment. The base color is parsed from a fixed hex string.
    ColorUtils.applyGradientFromBitmap(bitmap, fragment.colorView, fragment.getActivity(), Color.parseColor("#2E2D2D"), false);
  }

  @Override
  public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
    e.printStackTrace();
  }

  @Override
  public final void onPrepareLoad(Drawable placeHolderDrawable) {
  }
}
