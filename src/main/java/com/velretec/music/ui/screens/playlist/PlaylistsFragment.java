/*
 * Lists the playlists of one user, taken from the user_id argument or the signed-in user, with
 * pull to refresh. What is shown always comes from the database query my(), observed for the life
 * of the view. loadPlaylists requests the playlists from the API and hands the result to
 * MultiCallback and errors to CallbackDispatcher. Configuration flags or no connection hide the
 * list, and a tap opens the playlist.
 */
package com.velretec.music.ui.screens.playlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.PlaylistAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.screens.section.SectionFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.ViewUtil;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import settings.AppConfig;

import app.inputcontent.CallbackDispatcher;
import app.callbacks2.MultiCallback;

import callbacks.PlaylistCallback;

@SuppressLint("CheckResult")
public class PlaylistsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SectionFragment.Refreshable
{

	public static final int NONE = 0;
	public int userId;
	public PlaylistAdapter adapter;
	public RecyclerView recycler;
	public SwipeRefreshLayout refreshLayout;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a user_id argument, the signed-in user's playlists are shown.
		userId = getArguments().getInt("user_id", AppConfig.getUserId());
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlists, container, false);
		refreshLayout = view.findViewById(R.id.refresh);
		refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
		refreshLayout.setOnRefreshListener(this);
		recycler = view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		recycler.setHasFixedSize(true);
		recycler.setItemAnimator(null);
		// When the view is recreated but the fragment is kept, the earlier adapter is attached
		// again, so the old list shows until the observer delivers.
		if (recycler.getAdapter() == null && adapter != null) {
			recycler.setAdapter(adapter);
		}
		// Offline, the list is hidden and nothing is requested, with no message shown.
		if (AndroidUtil.hasConnection()) {
			loadPlaylists();
		} else {
			refreshLayout.setVisibility(View.GONE);
		}
		return view;
	}
	
	/** A playlist was created on the collection screen: the list is loaded again. */
	@Override
	public final void refresh() {
		onRefresh();
	}

	@Override
	public final void onRefresh() {
		if (AndroidUtil.hasConnection()) {
			loadPlaylists();
		} else {
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	public final void loadPlaylists() {
		// Either the hide flag or an active limit hides the whole list before any observer is
		// attached or request is made.
		if(AppConfig.shouldHidePlaylists()) {
			refreshLayout.setVisibility(View.GONE);
		} else {
			if(AppConfig.isLimited() && AppConfig.isLimitActive()) {
				refreshLayout.setVisibility(View.GONE);
			} else {
				// The list always comes from the database: the network result is inserted there,
				// which makes this observer rebuild the adapter and stop the refresh indicator.
				// The observer is tied to the view's lifecycle and attached once per view.
				if (firstObserverForView()) {
					AppDatabase.database().playlists().my().observe(this.getViewLifecycleOwner(), n -> {
						// Each database emission builds a new adapter and replaces the old one, so
						// the tap listener must be set on every new adapter.
						adapter = new PlaylistAdapter(getContext(), n);
						adapter.clickListener = this::openPlaylist;
						recycler.setAdapter(adapter);
						refreshLayout.setRefreshing(false);
					});
				}
				refreshLayout.setVisibility(View.VISIBLE);
				refreshLayout.setRefreshing(true);
				ApiServices.audio.getPlaylists(userId, 0, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> {
					return response;
				}).subscribe(new MultiCallback(this, 9), new CallbackDispatcher(this, 8));
			}
		}
	}

	/** A tapped playlist opens its tracks, with the arguments PlaylistSongsFragment reads. */
	public final void openPlaylist(View view) {
		// A view that is no longer bound gives NO_POSITION, and that tap is ignored.
		int position = recycler.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) return;
		PlaylistCallback.openPlaylist(this, adapter.getItem(position));
	}
}
