/*
 * Shows one user's playlists in a horizontal strip, with a row that opens the full playlists
 * screen for that user. onCreate reads "user_id" (default -1) and "has_tracks" from the arguments,
 * which must not be null. onCreateView sets up the list and calls loadFriendPlaylists. That method
 * requests playlists for userId and handles success, error and completion on the main thread
 * through three callback objects built with this fragment. Pull-to-refresh is disabled on the
 * layout.
 */
package com.velretec.music.ui.screens.view;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;
import callbacks.PlaylistCallback;
import app.dispatch.CallbackDispatcher;
import app.callbacks2.MultiCallback;

import com.velretec.music.R;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.base.BaseFragment;

import helpers.AudioAddHelper;

@SuppressLint("CheckResult")
public class HorizontalListFriendPlaylist
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public RecyclerView playlistsRecycler;
    public SwipeRefreshLayout refreshLayout;
    public PlaylistRecAdapter playlistAdapter;
    public boolean hasTracks;
    public int userId;
    public AudioAddHelper helper = new AudioAddHelper();
    public static final int DEFAULT_ID = 0;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_horizontal_playlists,container,false);
        LinearLayout playlists = view.findViewById(R.id.show_all_playlists);
        TextView title = view.findViewById(R.id.title);
        title.setText("Плейлисты");

        refreshLayout = view.findViewById(R.id.refresh);
        // The refresh layout and recycler are null-checked and so optional in the layout. The
        // "show all" row and title are used unchecked and must exist.
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
            // With the gesture disabled, onRefresh is reached only by a direct call.
            refreshLayout.setEnabled(false);
        }
        playlistsRecycler = view.findViewById(R.id.recycler_view);
        if (playlistsRecycler != null)
        {
            playlistsRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            playlistsRecycler.setHasFixedSize(true);
            playlistsRecycler.setItemAnimator(null);
            if (playlistsRecycler.getAdapter() == null)
            {
                if (playlistAdapter != null) playlistsRecycler.setAdapter(playlistAdapter);
                else playlistsRecycler.setAdapter(playlistAdapter);
            }
            else playlistsRecycler.setAdapter(playlistAdapter);
        }
        // The "show all" row is made visible regardless of whether any playlists load.
        playlists.setVisibility(View.VISIBLE);
        playlists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // userId is read when the click happens and passed under "user_id". The
                // destination can then load the same user's full list. Null NavOptions means the
                // destination's default navigation options apply.
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",userId);
                NavHostFragment.findNavController(HorizontalListFriendPlaylist.this).navigate(R.id.fragment_playlists_items,bundle,null);
            }
        });
        loadFriendPlaylists();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null or this throws. A missing key gives -1, which is passed
        // unchanged to getPlaylists.
        userId = getArguments().getInt("user_id",-1);
        hasTracks = getArguments().getBoolean("has_tracks",false);
    }

    public final void loadFriendPlaylists()
    {
        // The same request shape as the chart fragments, with userId in the first argument instead
        // of a fixed number. doFinally runs PlaylistCallback after success, error or disposal, and
        // the Disposable is not kept.
        ApiServices.audio.getPlaylists(userId,0,100)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new PlaylistCallback(this,11))
                .subscribe(new CallbackDispatcher(this,13),new MultiCallback(this,12));
    }
    @Override
    public void onRefresh()
    {
        loadFriendPlaylists();
    }
}
