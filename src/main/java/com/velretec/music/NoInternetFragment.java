/*
 * Builds the screen shown when there is no connection. It shows a one-letter avatar from
 * AppConfig's name and wires the offline and update buttons to listener classes, giving each the
 * fragment and request code 0. It also applies the shared background padding to the root layout.
 */
package com.velretec.music;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.listeners.ActionClickListener;
import app.listeners.NavigationClickListener;

import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

public class NoInternetFragment extends Fragment {
	public static final int INITIAL_STATE = 0;

	@Override
	@SuppressLint({"MissingInflatedId", "LocalSuppress"})
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View layoutView = layoutInflater.inflate(R.layout.fragment_no_internet, viewGroup, false);
		TextView userNameTextView = layoutView.findViewById(R.id.user_name);
		// Avatar letter: "E" whenever the name contains "VelreTec", otherwise its first character; an
		// empty name leaves it empty.
		userNameTextView.setText((AppConfig.getName().contains("VelreTec") ? "E" : AppConfig.getName().substring(0, Math.min(1, AppConfig.getName().length()))));
		ConstraintLayout backgroundLayout = layoutView.findViewById(R.id.background);
		Button offlineButton = layoutView.findViewById(R.id.offline);
		Button updateButton = layoutView.findViewById(R.id.update);
		// The two buttons share this single empty Bundle, so anything one listener puts in it is
		// seen by the other.
		Bundle navigationBundle = new Bundle();
		offlineButton.setOnClickListener(new NavigationClickListener(this, navigationBundle, 0));
		updateButton.setOnClickListener(new ActionClickListener(this, navigationBundle, 0));
		// Padding is applied after the views are found so the background fits the layout padding
		// AndroidUtil computes.
		AndroidUtil.setXmlBackgroundPadding(backgroundLayout);
		return layoutView;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
