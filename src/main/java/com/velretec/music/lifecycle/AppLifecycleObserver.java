/*
 * Observes a lifecycle owner and, each time it stops, hands the stored application context to
 * AppIconUtil.initSetThemeUi; every other callback is empty.
 */
package com.velretec.music.lifecycle;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velretec.music.utils.AppIconUtil;

public class AppLifecycleObserver implements DefaultLifecycleObserver {

	public final Context appContext;

	public AppLifecycleObserver(Context context) {
		// Keeps the application context rather than the passed one, so the observer does not hold
		// an Activity alive.
		appContext = context.getApplicationContext();
	}

	@Override
	public final void onCreate(LifecycleOwner owner) { }

	@Override
	public final void onResume(LifecycleOwner owner) { }

	@Override
	public final void onPause(LifecycleOwner owner) { }

	@Override
	public final void onDestroy(LifecycleOwner owner) { }

	@Override
	public final void onStart(LifecycleOwner owner) { }

	@Override
	public final void onStop(LifecycleOwner owner) {
		AppIconUtil.initSetThemeUi(appContext);
	}
}
