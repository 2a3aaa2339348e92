/*
 * Derives colors from a bitmap's palette and applies them to views and system bars.
 * applyGradientFromBitmap generates the palette asynchronously and passes it to buildGradient.
 * buildGradient dims overly bright light-vibrant and light-muted swatches, blends a middle stop
 * and sets a top-to-bottom gradient background. applyTintFromBitmap downsamples the bitmap, builds
 * the palette on a one-off worker thread, then mixes and softens the swatches into a background
 * tint. The helpers work on RGB channels only and return opaque colors.
 */
package com.velretec.music.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColorUtils {

	/**
	 * The color is set before the icon update so that StatusBar receives the same value the bar
	 * now shows.
	 */
	public static void applyBackgroundToStatusBar(Activity activity, int color) {
		Window window = activity.getWindow();
		window.setStatusBarColor(color);
		StatusBar.updateAutoStatusBarIcons(window, color, activity);
	}

	public static void applyGradientFromBitmap(Bitmap resource, View view, Activity activity, int defaultColor, boolean isNothing) {
		Palette.Builder palette = new Palette.Builder(resource);
		// Palette is generated on AsyncTask.THREAD_POOL_EXECUTOR
		palette.generate(generated -> buildGradient(defaultColor, view, activity, isNothing, generated));
	}

	public static void applyTintFromBitmap(Bitmap bitmap, View view, int defaultColor) {
		// Scaling to 64x64 happens on the calling thread and keeps palette extraction on the
		// worker cheap.
		Bitmap isCache = Bitmap.createScaledBitmap(bitmap, 64, 64, true);
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(() -> {
			Palette.Builder paletteBuilder = new Palette.Builder(isCache);
			Palette palette = paletteBuilder.generate();
			// Both lookups fall back to defaultColor, so a bitmap with no matching swatch still
			// yields a tint.
			int vibrant = palette.getColorForTarget(Target.LIGHT_VIBRANT, defaultColor);
			int muted = palette.getColorForTarget(Target.LIGHT_MUTED, defaultColor);
			int mixed = blendColors(
				isTooBright(vibrant) ? dimColor(vibrant, 0.6f) : vibrant,
				isTooBright(muted) ? dimColor(muted, 0.6f) : muted,
				0.5f);
			int softened = softenColor(mixed, 0.5f, 0.65f);
			// The palette is computed off the UI thread, so the tint is posted back through the
			// view.
			view.post(() ->
				ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(softened))
			);
		});
		// Shutdown still lets the queued task run, after which the worker thread ends.
		executor.shutdown();
	}

	/**
	 * ratio weights color1 and channels truncate. For example, red and blue at 0.5 give (127, 0,
	 * 127).
	 */
	public static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		final float r = (Color.red(color1) * ratio + Color.red(color2) * inverseRatio);
		final float g = (Color.green(color1) * ratio + Color.green(color2) * inverseRatio);
		final float b = (Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	public static int dimColor(int color, float factor) {
		int r = (int) (Color.red(color) * factor);
		int g = (int) (Color.green(color) * factor);
		int b = (int) (Color.blue(color) * factor);
		return Color.rgb(r, g, b);
	}

	/**
	 * Uses weighted RGB luminance with a strict limit. (200, 200, 200) scores 200 and passes,
	 * while yellow (255, 255, 0) scores about 226 and is dimmed.
	 */
	public static boolean isTooBright(int color) {
		double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));
		return luminance > 200;
	}

	/**
	 * Applies a milder 0.7 dim than the tint path's 0.6, and colors the bars only when an activity
	 * is given and isNothing is true.
	 */
	private static void buildGradient(int defaultColor, View gradientView, Activity activity, boolean isNothing, Palette palette) {
		int vibrant = palette.getColorForTarget(Target.LIGHT_VIBRANT, defaultColor);
		int muted = palette.getColorForTarget(Target.LIGHT_MUTED, defaultColor);

		// Ограничение на слишком яркие цвета
		if (isTooBright(vibrant)) vibrant = dimColor(vibrant, 0.7f);
		if (isTooBright(muted)) muted = dimColor(muted, 0.7f);

		// Middle color
		int middle = blendColors(vibrant, muted, 0.5f);

		// Создаем красивый градиент
		GradientDrawable gradient = new GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM,
			new int[]{
				vibrant,
				middle,
				muted
			}
		);
		gradient.setCornerRadius(0f);

		// Применение фона
		gradientView.setBackground(gradient);

		// Обновляем статус-бар и навигационный бар
		if (activity != null && isNothing) {
			StatusBar.updateStatusBarColor(activity.getWindow(), vibrant);
			StatusBar.updateNavigationBarColor(activity.getWindow(), muted);
			StatusBar.updateAutoStatusBarIcons(activity.getWindow(), vibrant, activity);
		}
	}

	/**
	 * For example, pure red (s=1, v=1) becomes s=0.5, v=0.65, about (166, 83, 83); darker colors
	 * keep their brightness.
	 */
	private static int softenColor(int color, float saturationFactor, float maxBrightness) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[1] *= saturationFactor;
		hsv[2] = Math.min(maxBrightness, hsv[2]);
		return Color.HSVToColor(hsv);
	}

}
