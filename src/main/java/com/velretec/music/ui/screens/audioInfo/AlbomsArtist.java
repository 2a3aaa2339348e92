/*
 * Shows an artist's albums as a horizontal list under a fixed heading. onCreate reads the artist
 * id from the arguments. onCreateView builds the list and starts loadAlbums at once, and onRefresh
 * would start the same request again. Each request is kept in a CompositeDisposable that is
 * cleared when the view is destroyed, so a response arriving later is not delivered after the view
 * is gone.
 */
package com.velretec.music.ui.screens.audioInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.dispatch.CallbackDispatcher;

import com.velretec.music.R;
import com.velretec.music.ui.adapters.PlaylistRecAdapter;
import com.velretec.music.ui.base.BaseFragment;


import helpers.AudioAddHelper;

import app.callbacks2.MultiCallback;

@SuppressLint("CheckResult")
public class AlbomsArtist extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_FLAG = 0;
    public PlaylistRecAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public AudioAddHelper disposables = new AudioAddHelper();
    public String artistId;
    public RecyclerView recyclerView;
    public Listener listener;
    /**
     * Holds every album request in flight. It is cleared in onDestroyView, and a cleared
     * CompositeDisposable still accepts new requests if the view is created again.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The id is null when the argument is absent, and it is passed unchanged to the request.
        artistId = args.getString("artist_id", null);

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_horizontal_playlists, container, false);
        TextView title = root.findViewById(R.id.title);
        title.setText("Альбомы этого артиста");
        // Init views
        refreshLayout = root.findViewById(R.id.refresh);
        // Refreshing is stopped and the swipe gesture disabled, so a swipe cannot reach onRefresh
        // while the layout stays disabled.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }

        recyclerView = root.findViewById(R.id.recycler_view);
        if (recyclerView != null) {

            // Items scroll sideways. Fixed size and no item animator keep the row from
            // re-measuring or animating when its content changes.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(null);

            if (recyclerView.getAdapter() == null) {
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setAdapter(adapter);
                }
            } else {
                recyclerView.setAdapter(adapter);
            }
        }

        // The first load starts as soon as the view exists, so each newly created view issues its
        // own request.
        loadAlbums();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clearing before super disposes pending requests, so their callbacks do not reach views
        // that are being torn down.
        requests.clear();
        super.onDestroyView();
    }

    public interface Listener {
    }

    @Override
    public final void onRefresh() {
        loadAlbums();
    }

    public final void loadAlbums() {
        // Results are observed on the main thread because the callbacks run UI work. doFinally
        // runs after either success or error. The disposable goes into requests so that
        // onDestroyView can cancel it.
        requests.add(ApiServices.audio.getAlbumsByArtist(artistId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new CallbackDispatcher(this, 6))
                .subscribe(new MultiCallback(this, 6), new app.inputcontent.CallbackDispatcher(this, 4)));

    }
}
