/*
 * Shows one song's detail screen on top of the base audio-list fragment: a collapsing header with
 * artwork, title and artist, a track list, and toolbar items that appear once the header
 * collapses. onCreate reads the song and owner ids, and onCreateView wires the views and click
 * handlers. onLoadAudios fetches the song by a combined id, and callbacks bound to this fragment
 * handle the result. Three views sit in static fields shared by every instance, and onDestroyView
 * releases them only while they still belong to this fragment's view.
 */
package com.velretec.music.ui.screens.audioInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import buttons.BackButtonListener;

import helpers.AudioAddHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.listeners.ScreenClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import listeners.LightModeClickListener;

import app.compat.ActionCallback;
import app.compat.ResultHandler;

import java.util.List;

@SuppressLint("CheckResult")

public class AudioInfoFragment extends BaseAudiosFragment {

    public LinearLayout audioArtistsLayout;

    public TextView toolbarTitleView;
    public CardView headerCard;
    public TextView titleView;
    public TextView artistView;
    public AppCompatImageView imageView;
    public String songId;
    public String ownerId;
    public View generatedColorView;
    public Disposable subscription;
    public AudioAddHelper disposables = new AudioAddHelper();
    public String songArtist;
    public RecyclerView recyclerView;
    public String songTitle;
    public String genre;
    public String tagline;
    /**
     * Static, so the view created last by any instance wins.
     */
    public static LinearLayout noResultsLayout;
    public static Button onHomeButton;
    public static ImageButton backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Either id may be null. In that case onLoadAudios skips the request.
        songId = args.getString("song_id", null);
        ownerId = args.getString("owner_id", null);
        setHasOptionsMenu(true);
    }

    @SuppressLint({"ResourceType", "WrongViewCast"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId, so fragment_info_audio must
        // contain every id looked up below.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        generatedColorView = root.findViewById(R.id.generatedColorView);

        headerCard = root.findViewById(R.id.header);
        recyclerView = root.findViewById(R.id.recycler);
        refreshLayout = root.findViewById(R.id.refresh);
        // Pull-to-refresh is turned off on this screen.
        refreshLayout.setEnabled(false);

        CollapsingToolbarLayout collapsingToolbar = root.findViewById(R.id.collapsingToolbar);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        noResultsLayout = root.findViewById(R.id.noResults);

        onHomeButton = root.findViewById(R.id.onHome);
        backButton = root.findViewById(R.id.onBack);
        audioArtistsLayout = root.findViewById(R.id.audio_artists);


        AppBarLayout appBarLayout = root.findViewById(R.id.appBarLayout);
        ConstraintLayout constraintLayout = root.findViewById(R.id.toolbar_items);
        toolbarTitleView = root.findViewById(R.id.toolbar_title);

        ConstraintLayout linearLayout = root.findViewById(R.id.background);

        onHomeButton.setOnClickListener(new ScreenClickDispatcher(this, 1));

        backButton.setOnClickListener(new BackButtonListener(this, 0));
        titleView = root.findViewById(R.id.title);
        artistView = root.findViewById(R.id.artist);
        imageView = root.findViewById(R.id.image);


        // The action bar shows no title and no up arrow. Back and home are handled by the buttons
        // wired above.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }
        // The toolbar items start in the state the layout gives them, and from then on the scroll
        // position toggles them.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(constraintLayout));
        constraintLayout.setOnClickListener(new LightModeClickListener(this, appBarLayout, 2));

        AndroidUtil.setXmlBackgroundPadding(linearLayout);
        return root;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_info_audio;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        // The raw List cast lets the wildcard list reach AudioAdapter without building a new list.
        return new AudioAdapter(getContext(), (List) audios);
    }

    @Override
    public final void onAdapterCreatedOrUpdated() {
        super.onAdapterCreatedOrUpdated();
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        // Both ids are needed to build the request id. Without either one nothing is fetched,
        // although the base load has already run.
        if (songId == null || ownerId == null) return;

        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (isAdded()) {
            disposables.show(getActivity());
        }

        // The request id joins owner and song, so owner 12 and song 34 give "12_34". The
        // disposable is stored so that onDestroyView can dispose it.
        subscription = ApiServices.audio.getAudiosById(ownerId + "_" + songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionCallback(this, 4), new ResultHandler(this, 9));

    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.dispose();
        }
        View root = getView();
        // Comparing against this view's own noResults view keeps this code from nulling statics
        // that a newer instance has already replaced.
        if (root != null && noResultsLayout == root.findViewById(R.id.noResults)) {
            noResultsLayout = null;
            onHomeButton = null;
            backButton = null;
        }
        super.onDestroyView();
    }
}
