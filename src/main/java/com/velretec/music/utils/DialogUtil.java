/*
 * Helpers for a swipe-to-dismiss dialog. onMove drags a view downward, shrinks a close icon
 * horizontally as it goes, and on release either dismisses the dialog or springs back. Other
 * helpers widen the icon and dim the window behind.
 */
package com.velretec.music.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class DialogUtil {

	/**
	 * Progress 0..1 maps scaleX from 1 to 0.6, for example 0.5 gives 0.8.
	 */
	public static void animateCloseIconProgress(ImageView imageView, float progress) {
		float scale = 1f - (progress * 0.4f);
		imageView.setScaleX(scale);
		imageView.setAlpha(1f);
	}

	public static void animateShowIconClose(ImageView img_close) {
		// Starts from the current width, which is 0 if the icon is not laid out yet. Each frame
		// reassigns the params so the width change takes effect.
		ValueAnimator animator = ValueAnimator.ofInt(img_close.getWidth(), dpToPx(img_close.getContext(), 90));
		animator.setDuration(600);
		animator.addUpdateListener(animation -> {
			int value = (int) animation.getAnimatedValue();
			ViewGroup.LayoutParams params = img_close.getLayoutParams();
			params.width = value;
			img_close.setLayoutParams(params);
		});
		animator.start();
	}

	public static void setDarkBackground(Window window) {
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.7f;
		window.setAttributes(params);
	}

	private static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	@SuppressLint("ClickableViewAccessibility")
	public static void onMove(View view, ImageView img_close, Dialog dialog) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public float dY;
			public float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Raw screen Y is used so the view's own translation does not shift the
						// reference point.
						startY = event.getRawY();
						dY = view.getTranslationY();
						return true;

					case MotionEvent.ACTION_MOVE:
						float moveY = event.getRawY() - startY;
						if (moveY > 0) {
							float position = dY + moveY;
							view.setTranslationY(position);
							// A 200px drag from rest gives 0.5; upward movement is ignored.
							float fraction = Math.min(position / 400f, 1f);
							animateCloseIconProgress(img_close, fraction);
						}
						return true;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						float delta = event.getRawY() - startY;
						// A net drag beyond 200px dismisses, on CANCEL too; a shorter drag
						// animates back to 0.
						if (delta > 200) {
							dialog.dismiss();
						} else {
							view.animate().translationY(0).setDuration(200).start();
						}
						return true;

					default:
						return false;
				}
			}
		});
	}

}
