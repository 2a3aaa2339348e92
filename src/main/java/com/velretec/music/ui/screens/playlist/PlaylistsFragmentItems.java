/*
 * Lists playlists from the database, picked by the user_id argument: one id reads the chart query
 * and any other reads the friend query. Each emission is reversed and bound by bindPlaylists
 * through an observer tied to the view's lifecycle. showPlaylists runs on view creation and on
 * each pull to refresh, and each time starts a thread with UiRunnable. noResultsView is static, so
 * all instances share it until onDestroyView clears it.
 */
package com.velretec.music.ui.screens.playlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.adapters.PlaylistAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.ViewUtil;

import settings.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.ui.ActionClickDispatcher;

import app.room.UiRunnable;

@SuppressLint("CheckResult")
public class PlaylistsFragmentItems extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
	public int userId;
	public PlaylistAdapter adapter;
	public RecyclerView recycler;
	public SwipeRefreshLayout refreshLayout;
	public static LinearLayout noResultsView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getInt("user_id", AppConfig.getUserId());
		getArguments().getString("title", "Плейлисты");
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlists_items, container, false);
		noResultsView = view.findViewById(R.id.noResults);
		refreshLayout = view.findViewById(R.id.refresh);
		refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
		refreshLayout.setOnRefreshListener(this);
		recycler = view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		recycler.setHasFixedSize(true);
		recycler.setItemAnimator(null);
		// A kept fragment whose view is recreated gets its earlier adapter back at once.
		if (recycler.getAdapter() == null && adapter != null) {
			recycler.setAdapter(adapter);
		}
		showPlaylists();
		//toolbar back
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		CoordinatorLayout backgroundLayout = view.findViewById(R.id.background);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setNavigationOnClickListener(v -> onBackButtonClick());
		}
		AndroidUtil.setXmlBackgroundPadding(backgroundLayout);
		return view;
	}
	
	@Override
	public final void onRefresh() {
		showPlaylists();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static is cleared only while it still points to this view's empty state, so another
		// instance's view is left in place.
		if (getView() != null && noResultsView == getView().findViewById(R.id.noResults)) noResultsView = null;
	}
	
	public final void showPlaylists() {
		// Only this user id reads chartPlaylist; every other id reads the friend query, which
		// takes no user id. The observer is attached once per view.
		if (firstObserverForView()) {
			if (userId == -227343063) {
				AppDatabase.database().playlists().chartPlaylist().observe(this.getViewLifecycleOwner(), n -> bindPlaylists(this, n));
			} else {
				AppDatabase.database().playlists().friend().observe(this.getViewLifecycleOwner(), n -> bindPlaylists(this, n));
			}
		}
		// A new thread is started on every call, including each pull to refresh, while the
		// observer is attached only once.
		new Thread(new UiRunnable(this, 7)).start();
	}

	/** Shows the playlists in reverse order. */
	public static void bindPlaylists(PlaylistsFragmentItems fragment, List<Playlist> playlists) {
		List<Playlist> items = new ArrayList<>();
		// Walks from the last index down, so [a, b, c] becomes [c, b, a]; an empty result gives an
		// empty adapter.
		for (int i = playlists.size(); --i >= 0;) {
			items.add(playlists.get(i));
		}
		PlaylistAdapter adapter = new PlaylistAdapter(fragment.getContext(), items);
		fragment.adapter = adapter;
		adapter.clickListener = new ActionClickDispatcher(fragment, 4);
		// A new adapter replaces the old one on every emission, with clicks routed through
		// ActionClickDispatcher.
		fragment.recycler.setAdapter(adapter);
	}
}
