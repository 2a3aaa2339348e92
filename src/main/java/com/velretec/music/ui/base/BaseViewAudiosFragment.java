/*
 * Shows a list of songs in a RecyclerView with pull-to-refresh, search filtering, a per-song popup
 * menu and a multi-select action mode. onCreateView builds the views, calls the onLoadAudios hook
 * and binds to AudioPlayerService; subclasses then hand data to createAdapter, which builds the
 * adapter through newAdapter on the first call and swaps its items afterwards. Once the service
 * connects, the fragment listens to the shared player and marks the playing track in the adapter
 * whenever tracks change, and cache span events redraw that row. onDestroyView ends the action
 * mode and drops the cache listener, the player listener and the binding.
 */
package com.velretec.music.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapterMenu;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.ViewUtil;
import com.velretec.music.widget.MiniPlayer;

import core.PopUpMenu;
import core.SongClickListener;
import core.SongMenuClickListener;

import helpers.ActionModeHelper;
import settings.AppConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;


/**
 * The fragment itself is passed as the callback to the refresh layout, the player, the cache, the
 * search item and the service binding, so all those events land in this one object.
 */
public class BaseViewAudiosFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, Player.Listener, Cache.Listener, MenuItem.OnActionExpandListener, ServiceConnection {
	public SwipeRefreshLayout swipeRefresh;
	public SongAdapterMenu adapter;
	public RecyclerView recyclerView;
	/**
	 * Shown in place of swipeRefresh when a search query matches nothing.
	 */
	public LinearLayout noResults;


	/**
	 * Static, so every instance shares it; it is copied from MainActivity.miniPlayer each time a
	 * view is created.
	 */
	public static MiniPlayer miniPlayer;
	public Menu menu;

	/**
	 * True from onServiceConnected until onServiceDisconnected or onDestroyView; onDestroyView
	 * removes the player listener only while it is true.
	 */
	public boolean bound;
	public AudioPlayerService playerService;

	/**
	 * Key under which this fragment is removed as a cache listener; removal is skipped while it is
	 * null or empty.
	 */
	public String cacheKey = null;


	/**
	 * Load audios
	 */
	public void onLoadAudios() {}

	/**
	 * Hook for subclasses; createAdapter sets listeners on the result straight away, so a subclass
	 * that passes data in has to return a non-null adapter here.
	 */
	public SongAdapterMenu newAdapter(List<? extends BaseSong> data) {
		return null;
	}

	/**
	 * The first call with non-null data builds the adapter; later calls replace its items. If the
	 * list grew, for example from 10 to 12 songs, everything is rebound with notifyDataSetChanged;
	 * if it stayed at 10 or shrank to 8, DiffUtil works out the single changes.
	 */
	public final void createAdapter(List<? extends BaseSong> data) {
		if(adapter == null) {
			// Null data before any adapter exists does nothing and leaves adapter null.
			if(data == null) return;
			adapter = newAdapter(data);
			adapter.clickListener = new SongClickListener(this, 0);
			adapter.onItemMenuClickListener = new SongMenuClickListener(this);
			recyclerView.setAdapter(adapter);
			// Marks the playing track at once in case the service connected before the data
			// arrived.
			setCurrentTrackPosition();
		} else {
			if(data.size() > adapter.items.size()) {
				adapter.items.clear();
				adapter.items.addAll(data);
				adapter.notifyDataSetChanged();
			} else {
				// The diff has to be computed before the clear below, because the callback reads
				// adapter.items itself as the old list; detectMoves is false, so moved songs come
				// out as a remove plus an insert.
				DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SongDiffCallback(adapter.items, data), false);
				adapter.items.clear();
				adapter.items.addAll(data);
				diffResult.dispatchUpdatesTo(adapter);
			}
		}
	}

	/**
	 * Treats two songs as the same item when their ids match and as unchanged when their hash
	 * codes match.
	 */
	public static final class SongDiffCallback extends DiffUtil.Callback {
		public List<? extends BaseSong> oldList, newList;

		public SongDiffCallback(List<? extends BaseSong> oldList, List<? extends BaseSong> newList) {this.oldList = oldList; this.newList = newList;}

		// Size of the old list
		@Override
		public final int getOldListSize() {return oldList.size();}

		// Size of the new list
		@Override
		public final int getNewListSize() {return newList.size();}

		// Same contents when the hash codes match
		@Override
		public final boolean areContentsTheSame(int oldPos, int newPos) {
			// A song whose fields changed but whose hashCode did not is not redrawn.
			BaseSong oldS = oldList.get(oldPos), newS = newList.get(newPos);
			return oldS.hashCode() == newS.hashCode();
		}

		// Same item when the ids match
		@Override
		public final boolean areItemsTheSame(int oldPos, int newPos) {return oldList.get(oldPos).id() == newList.get(newPos).id();}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.overview, menu);
		this.menu = menu;
		MenuItem searchView = menu.findItem(R.id.item_search),
				menuItem = menu.findItem(R.id.item_menu);
		if(searchView == null) return;
		if(menuItem != null) menuItem.setVisible(false);
		searchView.setOnActionExpandListener(this);
		SearchView actionView = (SearchView) searchView.getActionView();
		actionView.setQueryHint(getString(R.string.item_search));
		actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String text) {
				if(text == null) return false;
				if(BaseViewAudiosFragment.this.adapter != null) {
					adapter.filter(text);
					boolean emptyDataSet = !BaseViewAudiosFragment.this.adapter.filter(text);
					if(swipeRefresh != null && noResults != null) {
						if(emptyDataSet) {
							swipeRefresh.setVisibility(View.GONE);
							noResults.setVisibility(View.VISIBLE);
						} else {
							swipeRefresh.setVisibility(View.VISIBLE);
							noResults.setVisibility(View.GONE);
						}
					}
				} return true;
			}

			@Override
			public boolean onQueryTextSubmit(String text) {return false;}
		});
	}

	/**
	 * Builds the overflow menu for one row; the PopUpMenu handler gets the row position and song
	 * so it can act on that song.
	 */
	public PopupMenu onCreatePopupMenu(View v, int pos, BaseSong song) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), v, 0);
		popupMenu.inflate(R.menu.audio_overflow);
		popupMenu.setOnMenuItemClickListener(new PopUpMenu(this, popupMenu, pos, song));
		return popupMenu;
	}

	/**
	 * Created in onCreateView; onDestroyView calls finish on it, so it relies on onCreateView
	 * having run.
	 */
	public ActionModeCallback actionModeCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout comes from getLayoutId and must contain R.id.recycler, which is used without
		// a null check; refresh and noResults are optional.
		View convertView = inflater.inflate(getLayoutId(), container, false);
		actionModeCallback = new ActionModeCallback((AppCompatActivity) getActivity());
		swipeRefresh = convertView.findViewById(R.id.refresh);
		noResults = convertView.findViewById(R.id.noResults);
		if(swipeRefresh != null) {
			swipeRefresh.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
			swipeRefresh.setOnRefreshListener(this);
		}
		// A one-span GridLayoutManager lays rows out as a single vertical column.
		LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView = convertView.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// With no item animator, the notifyItemChanged calls from cache events redraw a row
		// without a change animation.
		recyclerView.setItemAnimator(null);
		// The adapter field outlives the view, so a recreated RecyclerView gets the existing
		// adapter back.
		if(recyclerView.getAdapter() == null && adapter != null) {
			recyclerView.setAdapter(adapter);
		}
		// Loading starts before the bind, and data and the service connection can arrive in either
		// order; createAdapter and onServiceConnected both call setCurrentTrackPosition, so the
		// track gets marked either way.
		onLoadAudios();
		bindPlayerService();
		miniPlayer = MainActivity.miniPlayer;
		return convertView;
	}

	public int getLayoutId() {
		return R.layout.fragment_audios;
	}

	/**
	 * Kept apart from bound because a bind can be requested without the connection ever arriving;
	 * it makes sure unbindService runs once per bindService.
	 */
	private boolean bindRequested;

	public final void bindPlayerService() {
		if(bound) return;
		bindRequested = true;
		// Without BIND_AUTO_CREATE the bind does not create the service, so onServiceConnected
		// only comes if the service is created by other means.
		getContext().bindService(new Intent(getContext(), AudioPlayerService.class), this, 0);
	}

	/**
	 * Update position track
	 */
	public final void setCurrentTrackPosition() {
		int pos = playerService == null || AudioPlayerService.player == null ? -1 : AudioPlayerService.player.getCurrentMediaItemIndex();
		// -1 means there is no service or no player, and nothing changes.
		if(pos == -1) return;
		List<BaseSong> songs = playerService.playlist;
		// An index past the end of the playlist is ignored.
		if(adapter != null && pos < songs.size()) {
			int id = songs.get(pos).id();
			adapter.selectedPosition = pos;
			adapter.lastPosition = id;
			adapter.notifyDataSetChanged();
		}
	}

	public final void removeCacheListener() {
		if(!TextUtils.isEmpty(cacheKey) && AppConfig.isOnline()) {
			AudioUtil.getCache(!AppConfig.isOnline()).removeListener(cacheKey, this);
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		actionModeCallback.finish();
		removeCacheListener();
		if(bound) {
			bound = false;
			AudioPlayerService.player.removeListener(this);
		}
		if(bindRequested) {
			bindRequested = false;
			getContext().unbindService(this);
		}
	}

	@Override
	public final void onRefresh() {
		onLoadAudios();
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder boundService) {
		bound = true;
		playerService = ((AudioPlayerService.LocalBinder) boundService).getService();
		AudioPlayerService.player.addListener(this);
		setCurrentTrackPosition();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		bound = false;
		if(adapter != null) {
			adapter.selectedPosition = -1;
			adapter.lastPosition = -1;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.item_menu:
				break;
		} return true;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			AudioUtil.download(getActivity(), (BaseSong) adapter.getItem(0));
		}
	}

	@Override
	public final void onTracksChanged(Tracks tracks) {
		setCurrentTrackPosition();
	}

	@Override
	public final void onSpanRemoved(Cache cue, CacheSpan removedBand) {

	}

	@Override
	public final void onSpanAdded(Cache cue, CacheSpan addedBand) {
		SongAdapterMenu songAdapter = adapter;
		if(songAdapter != null && songAdapter.lastPosition > 0) {
			AndroidSchedulers.mainThread().scheduleDirect(() -> songAdapter.notifyItemChanged(songAdapter.selectedPosition));
		}
	}

	@Override
	public final void onSpanTouched(Cache cue, CacheSpan oldBand, CacheSpan newBand) {
		onSpanAdded(cue, newBand);
	}

	/**
	 * Contextual action bar for multi-select; the selection itself lives in adapter.selectedIds.
	 */
	public final class ActionModeCallback extends ActionModeHelper {
		public ActionModeCallback(AppCompatActivity activity) {
			super(activity);
		}

		// Creates the action mode menu
		@Override
		public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
			activity.getMenuInflater().inflate(R.menu.action_mode_audios, menu);
			return true;
		}

		// Handles a click on an action mode item
		@Override
		public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
			switch(item.getItemId()) {
				case R.id.item_download:
					// The songs are gathered before finish(), while selectedIds still holds them;
					// onDestroyActionMode clears it.
					for(BaseSong song : getSelectedSongs()) {
						AudioUtil.download(BaseViewAudiosFragment.this.getContext(), song);
					}
					finish();
					break;
				case R.id.item_save_to_cache:
					AudioUtil.saveToCache(getContext(), getSelectedSongs());
					finish();
					break;
				// Select-all keeps the mode open and refreshes the title with the new count.
				case R.id.item_select_all:
					adapter.selectAll();
					updateTitle();
					break;
			} return true;
		}

		@Override
		public final int getSelectionCount() {
			return adapter.getSelectedCount();
		}

		// Clears the selection when the action mode ends
		@Override
		public final void onDestroyActionMode(ActionMode actionMode) {
			// Clears the helper's mode reference, then the selection, and redraws every row so no
			// checked state stays on screen.
			mode = null;
			adapter.selectedIds.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public final void toggleItem(int position) {
			// The adapter toggles first, so whatever the helper reads through getSelectionCount
			// already sees the new state.
			adapter.toggleSelection(position);
			super.toggleItem(position);
		}

		/**
		 * Entries of selectedIds are song ids, looked up with findItemById. Ids with no item are
		 * skipped.
		 */
		public final List<BaseSong> getSelectedSongs() {
			final List<BaseSong> songs = new ArrayList<>(adapter.selectedIds.size());
			// selectedIds is read as a list of Long, and each id is narrowed to int for
			// findItemById.
			for(long id : (ArrayList<Long>) adapter.selectedIds) {
				BaseSong item = (BaseSong) adapter.findItemById((int) id);
				if(item == null) continue;
				songs.add(item);
			} return songs;
		}
	}
}
