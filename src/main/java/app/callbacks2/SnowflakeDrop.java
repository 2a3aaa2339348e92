package app.callbacks2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velretec.music.ui.screens.recommendation.RecUtils;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

/**
 * Drops one snowflake of the given size down the snow layer of the recommendations screen, from
 * a random spot above it to below its bottom, then removes it. Bigger flakes fall faster.
 */
public final class SnowflakeDrop implements Runnable {
    public final int size;
    public final ImageView flake;

    public SnowflakeDrop(int size, ImageView flake) {
        this.size = size;
        this.flake = flake;
    }

    @Override
    public final void run() {
        FrameLayout layer = RecommendationsFragment.snowLayer;
        if (layer == null || layer.getWidth() == 0) return;
        flake.setTranslationX(RecUtils.random.nextInt(Math.max(1, layer.getWidth() - size)));
        layer.addView(flake);
        ObjectAnimator fall = ObjectAnimator.ofFloat(flake, "translationY", -size, layer.getHeight());
        fall.setDuration(6000L - size * 30L);
        fall.setInterpolator(new LinearInterpolator());
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layer.removeView(flake);
            }
        });
        fall.start();
    }
}
