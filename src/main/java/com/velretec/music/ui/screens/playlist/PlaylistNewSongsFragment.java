/*
 * Shows a song list inside a BaseAudiosFragment. It sets up the toolbar in the view built by the
 * base class and wraps loaded songs in an AudioAdapter. When the base class asks for audios, it
 * starts an album request. The request runs on the IO scheduler, and its result comes back on the
 * main thread to ActionCallback, while errors go to the activity's error handler.
 */
package com.velretec.music.ui.screens.playlist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import app.compat.ActionCallback;

import api.ApiServices;

import java.util.List;

@SuppressLint("CheckResult")
public class PlaylistNewSongsFragment extends BaseAudiosFragment {

	public PlaylistNewSongsFragment() { }

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The toolbar is looked up in the base class's view, so that layout must contain
		// R.id.toolbar.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		Toolbar toolbar = root.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.new_you);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The subtitle is a fixed string, not derived from any loaded data.
        getSupportActionBar().setSubtitle("Обновлен в субботу");
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
		
		return root;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the fragment must be created with an
        // argument bundle. Missing keys fall back to an empty title or -1.
        Bundle args = getArguments();
        String title = args.getString("title", "");
		int playlistId = args.getInt("playlist_id", -1);
		int ownerId = args.getInt("owner_id", -1);
		int plays = args.getInt("plays", -1);
		int followers = args.getInt("followers", -1);
	}

	@Override
	public final SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
		// The raw List cast lets the wildcard list reach AudioAdapter's constructor, at the cost
		// of an unchecked conversion.
		return new AudioAdapter(getContext(), (List) songs);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.album_details;
	}

	@Override
	public final void onAdapterCreatedOrUpdated() {
		super.onAdapterCreatedOrUpdated();
	}

	@SuppressLint("CheckResult")
	@Override
	public final void onLoadAudios() {
		super.onLoadAudios();
		// subscribeOn moves the request off the main thread, and observeOn brings both the success
		// and error callbacks back to it so they can touch views.
		ApiServices.audio.getAlbumAudios(-23, 861454622).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(this, 8), AndroidUtil.handleError(getActivity()));	
	}
	
}
