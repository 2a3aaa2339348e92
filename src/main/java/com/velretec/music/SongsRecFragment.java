/*
 * Shows the recommended "Mix" song list with a collapsing app bar. onCreateView builds the toolbar
 * and then either rebuilds the adapter from the static recSongs cache, calls loadRecommendations,
 * or shows the empty state. loadRecommendations requests recommended audios from ApiServices, maps
 * the response through ResultHandler, switches to the main thread, and hands the results to the
 * callback classes. The static view fields are shared with code outside the instance, and
 * onDestroyView clears them only if they still belong to this fragment's view.
 */
package com.velretec.music;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.callbacks.CallbackDispatcher;
import observers.RecommendationCallback;
import app.extractor.ForwardingCallback;
import app.compat.ResultHandler;
import app.listeners.AppBarClickListener;
import app.listeners.DialogClickListener;
import app.ui.ActionClickDispatcher;
import app.ui.AudioAddItemLongClickListener;

import api.ApiServices;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.recommendation.RecUtils;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AndroidUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import helpers.AudioAddHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CheckResult is suppressed because the Disposable returned by subscribe in loadRecommendations is
 * not kept.
 */
@SuppressLint({"CheckResult"})
public class SongsRecFragment extends BaseAudiosAddFragment {
	// These statics outlive any one fragment instance, so the cached songs are shared across
	// recreations; the view references are cleared when the view is destroyed.
	public static LinearLayout noResults;
	public static FrameLayout animPlace;
	public static ArrayList<Audio> recSongs;
	public LinearLayout progress = null;
	public Toolbar toolbar = null;
	// Loader started with the activity at the beginning of every loadRecommendations call.
	public AudioAddHelper recLoader = new AudioAddHelper();
	// Read from the "default_loading_audios" argument; when the cache cannot be used, it decides
	// between loading and showing the empty state.
	public boolean defaultLoadingAudios = false;

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_rec_songs;
	}

	@Override
	public final void onLoadAudios() {
		// This override does not load anything; it only shows a snackbar when the device has no
		// connection.
		if (!AndroidUtil.hasConnection()) {
			AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
		}
	}

	public final void loadRecommendations() {
		// The refresh view is made visible before the request starts, even though pulling it is
		// disabled in onCreateView.
		swipeRefresh.setVisibility(View.VISIBLE);
		recLoader.load(getActivity());
		// The request is asynchronous: ResultHandler maps the response, RecommendationCallback
		// runs on each item on the main thread, and ForwardingCallback and CallbackDispatcher
		// receive the result and any error.
		ApiServices.audio.getRecommendedAudios().map(new ResultHandler(this, 6)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new RecommendationCallback(this, 2)).subscribe(new ForwardingCallback(this, 4), new CallbackDispatcher(this, 4));
		// These flags are set as soon as the request is subscribed, before any result arrives;
		// with reloadNeeded true, a later onCreateView can take the cache branch.
		RecommendationsFragment.reloadNeeded = true;
		RecommendationsFragment.active = true;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// getArguments() must not be null here, so this fragment has to be opened with an
		// arguments bundle.
		defaultLoadingAudios = getArguments().getBoolean("default_loading_audios", false);
		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View layoutView = super.onCreateView(layoutInflater, viewGroup, bundle);
		animPlace = layoutView.findViewById(R.id.animPlace);
		ConstraintLayout backgroundLayout = layoutView.findViewById(R.id.background);
		Button updateListButton = layoutView.findViewById(R.id.update_list);
		ImageButton backButton = layoutView.findViewById(R.id.onBack);
		ConstraintLayout toolbarLayout = layoutView.findViewById(R.id.toolbar_items);
		AppBarLayout appBarLayout = layoutView.findViewById(R.id.appBarLayout);
		noResults = layoutView.findViewById(R.id.noResults);
		CollapsingToolbarLayout collapsingToolbarLayout = layoutView.findViewById(R.id.collapsingToolbar);
		TextView toolbarTitleTextView = layoutView.findViewById(R.id.toolbar_title);
		TextView mixSubtitleTextView = layoutView.findViewById(R.id.mixSubtitle);
		// Pull-to-refresh is turned off, so loading happens only through loadRecommendations.
		swipeRefresh.setEnabled(false);
		progress = layoutView.findViewById(R.id.progressBar);
		toolbar = layoutView.findViewById(R.id.toolbar);
		noResults = layoutView.findViewById(R.id.noResults);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setTitle("");
		}
		// Locale.ROOT keeps the format independent of the device locale; for an app name "X" the
		// title reads "X Mix".
		toolbarTitleTextView.setText(String.format(Locale.ROOT, "%s Mix", getString(R.string.app_name)));
		if (getActivity() != null) {
			mixSubtitleTextView.setText(RecUtils.loadMixSubtitle(getActivity()));
		}
		appBarLayout.addOnOffsetChangedListener(new ToolbarVisibilityListener(toolbarLayout));
		toolbarLayout.setOnClickListener(new AppBarClickListener(this, appBarLayout, 0));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Bundle bundle = new Bundle();
				// Back goes to the recommendations destination with an empty bundle instead of
				// popping the back stack.
				NavHostFragment.findNavController(SongsRecFragment.this).navigate(R.id.fragment_recomended, bundle, null);
			}
		});
		updateListButton.setOnClickListener(new DialogClickListener(this, 0));
		AndroidUtil.setXmlBackgroundPadding(backgroundLayout);
		// Reuse the cached recommendations if present, otherwise load them or show the empty state
		if (recSongs == null || String.valueOf(recSongs).equals("[]") || !RecommendationsFragment.reloadNeeded) {
			if (defaultLoadingAudios) {
				loadRecommendations();
			} else {
				noResults.setVisibility(View.VISIBLE);
			}
		} else {
			ArrayList<Audio> audioList = recSongs;
			// The old adapter is dropped first, so adapter stays null if no new one is built.
			adapter = null;
			if (audioList != null) {
				SongAdapter audioAdapter = onCreateAdapter(audioList);
				adapter = audioAdapter;
				audioAdapter.showHeader = false;
				audioAdapter.notifyDataSetChanged();
				new RecommendationsFragment();
				getActivity();
				// The click and long-click listeners are set before the adapter is attached to the
				// RecyclerView.
				adapter.clickListener = new ActionClickDispatcher(this, 0);
				adapter.longClickListener = new AudioAddItemLongClickListener(this);
				recyclerView.setAdapter(adapter);
				// Runs only after the adapter is attached, so it works on the rebuilt list.
				setCurrentTrackPosition();
			}
		}
		RecUtils.showSongsOverlay();
		return layoutView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The statics are cleared only when noResults is still the view from this fragment's
		// layout, so a newer instance that has already reassigned them keeps its views.
		if (getView() != null && noResults == getView().findViewById(R.id.noResults)) {
			noResults = null;
			animPlace = null;
		}
	}

	public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
		// The list is cast to the element type AudioAdapter expects; the result is returned as a
		// SongAdapter.
		return new AudioAdapter(getActivity(), AndroidUtil.cast(list));
	}
}
