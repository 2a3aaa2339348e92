/*
 * Static helpers for the recommendations screen's decorative effects: animating the mix title into
 * view, a repeating snowflake spawner, full-size snow overlays on two containers, and picking a
 * random subtitle from a JSON file in app storage. State lives in static fields shared across
 * calls, so startSnow does nothing while a ticker runs until stopSnow clears it. Most methods
 * return early when the host activity is gone, and every method catches its exceptions, so
 * failures pass silently.
 */
package com.velretec.music.ui.screens.recommendation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callbacks2.SnowflakeDrop;

import com.velretec.music.R;
import com.velretec.music.SongsRecFragment;

import settings.AppConfig;

import db.SnowOverlayView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extending RecommendationsFragment lets the static methods use its static fields such as
 * hostActivity, snowLayer and intense without qualification.
 */
public class RecUtils extends RecommendationsFragment {

    public static Random random = new Random();
    /**
     * A non-null handler marks the ticker as running and is what startSnow checks to avoid
     * starting a second loop.
     */
    public static Handler snowHandler = null;
    public static Runnable snowTicker = null;
    public static int snowCount = 0;

    public static SnowOverlayView recOverlay = null;
    public static SnowOverlayView songsOverlay = null;

    public static void revealTitle() {
        try {
            if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) return;

            mixTitle.setText("VelreTec Mix");
            ObjectAnimator a1 = ObjectAnimator.ofFloat(mixHeader, "alpha",
                    mixHeader.getAlpha(), 1f);

            ObjectAnimator a2 = ObjectAnimator.ofFloat(mixTitle, "translationX",
                    mixTitle.getTranslationX(), 0f);

            // With effects off the duration is 0, so the header jumps straight to alpha 1 and the
            // title to translation 0.
            long duration = AppConfig.effectsEnabled() ? 500 : 0;

            a1.setDuration(duration);
            a2.setDuration(duration);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
        } catch (Exception e) {}
    }

    public static void startSnow() {
        try {
            // Turning effects off also stops any ticker already running.
            if (!AppConfig.effectsEnabled()) { stopSnow(); return; }
            if (snowHandler != null) return;

            // A Handler built without a Looper binds to the calling thread's looper, so this must
            // be called from a thread that has one, such as the main thread.
            snowHandler = new Handler();
            // Drops a new snowflake of random size every 600 ms
            snowHandler.post(snowTicker = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (snowLayer != null) {
                            if (hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {
                                ImageView flake = new ImageView(hostActivity);
                                flake.setImageResource(R.drawable.snowflake);

                                // nextInt(70) yields 0 to 69, so each flake is 30 to 99 pixels
                                // square.
                                int size = 30 + random.nextInt(70);
                                flake.setLayoutParams(new FrameLayout.LayoutParams(size, size));

                                snowLayer.post(new SnowflakeDrop(size, flake));
                            }
                        }
                    } catch (Exception e) {}

                    // Rescheduling sits outside the inner try, so a failed spawn does not end the
                    // loop; only stopSnow's removeCallbacks does.
                    snowHandler.postDelayed(this, 600);
                }
            });
        } catch (Exception e) {}
    }

    public static void showRecOverlay() {
        try {
            if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) return;
            if (snowLayer == null) return;

            if (!AppConfig.effectsEnabled()) return;
            // removeOverlays clears both overlays, not only recOverlay.
            if (recOverlay != null) removeOverlays();

            if (intense) recOverlay = new SnowOverlayView(hostActivity, SnowOverlayView.Type.INTENSE);
            else recOverlay = new SnowOverlayView(hostActivity, SnowOverlayView.Type.CALM);

            // -1 is MATCH_PARENT, so the overlay fills the snow layer.
            snowLayer.addView(recOverlay, new FrameLayout.LayoutParams(-1, -1));
        } catch (Exception e) {}
    }

    public static void showSongsOverlay() {
        try {
            if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing())  return;
            if (SongsRecFragment.animPlace == null) return;

            if (!AppConfig.effectsEnabled()) return;
            if (songsOverlay != null) removeOverlays();

            if (intense) songsOverlay = new SnowOverlayView(hostActivity, SnowOverlayView.Type.INTENSE);
            else songsOverlay = new SnowOverlayView(hostActivity, SnowOverlayView.Type.CALM);

            SongsRecFragment.animPlace.addView(songsOverlay, new FrameLayout.LayoutParams(-1, -1));
        } catch (Exception e) {}
    }

    public static void stopSnow() {
        try {
            // Cleanup runs only when a ticker was started; removeAllViews drops every child of
            // snowLayer, including flakes still falling.
            if (snowHandler != null && snowTicker != null) {
                snowHandler.removeCallbacks(snowTicker);
                snowHandler = null; snowTicker = null;

                if (snowLayer != null) snowLayer.removeAllViews();
            }
        } catch (Exception e) {}
    }

    public static void removeOverlays() {
        try {
            if (recOverlay != null && snowLayer != null) {
                snowLayer.removeView(recOverlay);
                recOverlay = null;
            }

            if (songsOverlay != null && SongsRecFragment.animPlace != null) {
                SongsRecFragment.animPlace.removeView(songsOverlay);
                songsOverlay = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Returns null when the file is missing, unreadable or not a JSON array, an empty string for
     * an empty array, and otherwise one random entry.
     */
    public static String loadMixSubtitle(Activity ctx) {
        try {
            File file = new File(ctx.getFilesDir(), "mix_subtitles.json");
            if (!file.exists()) return null;

            StringBuilder builder = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = br.readLine()) != null) builder.append(line);
            }

            JSONArray array = new JSONArray(builder.toString());

            if (array.length() == 0) return "";
            // For an array of three subtitles, nextInt(3) picks index 0, 1 or 2 with equal chance.
            return array.getString(new Random().nextInt(array.length()));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
