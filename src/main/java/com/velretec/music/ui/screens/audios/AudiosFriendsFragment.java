/*
 * Shows a friend's profile: a collapsing header with photo, name and id, the friend's tracks, and
 * a child fragment listing their playlists. onCreate reads the user id, photo URL, name and layout
 * flag, which onCreateView then uses to fill the header and wire the app bar. onLoadAudios
 * observes the stored tracks and, when online, requests fresh ones, keeping the request in a
 * CompositeDisposable that is cleared in onDestroy. updateSectionVisibility and loadPlaylists
 * switch sections and insert the playlists fragment. One refresh layout is held in a static field
 * shared by every instance.
 */
package com.velretec.music.ui.screens.audios;

import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import audioscreens.PhotoColorTarget;

import helpers.AudioAddHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.listeners.ScreenClickDispatcher;
import app.listeners.RouteClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.screens.audioInfo.AppBarOffsetListener;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AndroidUtil;

import app.compat.ActionCallback;

import java.util.List;

import app.ui.ActionClickListener;

import app.callbacks2.MultiCallback;
import app.callbacks2.ResultCallback;

import app.inputcontent.CallbackDispatcher;

@SuppressLint("CheckResult")

public class AudiosFriendsFragment extends BaseAudiosAddFragment {

    public boolean toolbarCounters;
    public int userId2;
    public String photoUrl;
    public String username2;
    public View generatedColorView;
    public RecyclerView recyclerView2;
    public TextView userIdView;
    /**
     * Static, so a later instance overwrites it. onDestroyView nulls it only while it still
     * belongs to this instance's view.
     */
    public static SwipeRefreshLayout audiosRefreshLayout;
    public AudioAddHelper disposables = new AudioAddHelper();
    /**
     * Holds the track request. It is cleared in onDestroy, not in onDestroyView.
     */
    private final CompositeDisposable requests = new CompositeDisposable();


    @Override
    @SuppressLint("SetTextI18n")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout chosen by getLayoutId, so both fragment_info_friend
        // and fragment_audios must hold the ids looked up below.
        View root = super.onCreateView(inflater, container, savedInstanceState);


            Toolbar toolbar = root.findViewById(R.id.toolbar);

            AppBarLayout appBarLayout = root.findViewById(R.id.appBarLayout);
            ConstraintLayout constraintLayout = root.findViewById(R.id.toolbar_items);
            TextView toolbarTitle = root.findViewById(R.id.toolbar_title);
            ConstraintLayout linearLayout = root.findViewById(R.id.background);


            AppCompatImageView imageView = root.findViewById(R.id.image);
            ImageButton imageButton = root.findViewById(R.id.onBack);
            generatedColorView = root.findViewById(R.id.generatedColorView);
            LinearLayout progressBar = root.findViewById(R.id.progressBar);
            recyclerView2 = root.findViewById(R.id.recycler);
            audiosRefreshLayout = root.findViewById(R.id.audios_refresh);
            // Refreshing is stopped and pull-to-refresh disabled on this screen.
            if (audiosRefreshLayout != null) {
                audiosRefreshLayout.setRefreshing(false);
                audiosRefreshLayout.setEnabled(false);
            }

            CollapsingToolbarLayout collapsingToolbar = root.findViewById(R.id.collapsingToolbar);
            LinearLayout noResultsLayout = root.findViewById(R.id.noResults);

            TextView fullname = root.findViewById(R.id.fullname);
            // username2 was set in onCreate, which runs before this method.
            fullname.setText(username2);

            imageButton.setOnClickListener(new RouteClickDispatcher(this, 2));

            // Picasso loads the photo twice: once into the header image and once into
            // PhotoColorTarget, which is given this fragment. Without a URL, the colour view gets
            // a fixed colour instead. Any exception here is swallowed, so a failed load does not
            // stop the view from being built.
            try {
                if (photoUrl != null) {
                    Picasso.get().load(photoUrl).into(imageView, null);
                }
                if (photoUrl != null) {
                    Picasso.get().load(photoUrl).into(new PhotoColorTarget(this));
                } else {
                    generatedColorView.setBackgroundColor(Color.parseColor("#2E2D2D"));
                }
            } catch (Exception ignored) {
            }

            userIdView= root.findViewById(R.id.userId);
            // Shows the numeric id with a prefix, so 42 becomes "@id42".
            String userIdText = "@id" + userId2;
            userIdView.setText(userIdText);

            userIdView.setOnClickListener(new ScreenClickDispatcher(this, 2));

        // The action bar shows no title and no up arrow. The name is set into toolbar_title below.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                 getSupportActionBar().setTitle("");
            }
        }
        // Uses the audioInfo AppBarOffsetListener, which shows the toolbar items only when the
        // header is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(constraintLayout));
        toolbarTitle.setText( username2);
        constraintLayout.setOnClickListener(new ActionClickListener(this, appBarLayout, 1));

            AndroidUtil.setXmlBackgroundPadding(linearLayout);
            AndroidUtil.nativeAdDialog(getActivity());


            return root;
    }


    @Override
    public final void onLoadAudios() {

        // Stored tracks are observed first so that something appears offline. The observer follows
        // the fragment's lifecycle, not the view's.
        AppDatabase.database().audios().byFriend(userId2).observe(this, new MultiCallback(this, 8));


        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getContext(), getString(R.string.no_internet));
        } else {
            // The helper's show here is paired with the hide call in updateSectionVisibility.
            disposables.show(getActivity());

            // Filtering happens before the switch to the main thread. The subscription goes into
            // requests so that onDestroy can dispose it.
            requests.add(ApiServices.audio.getUserAudios(userId2, 5000)
                    .filter(new CallbackDispatcher(this, 6))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultCallback(this, 7), new ActionCallback(this, 6)));
        }
    }

    public final void updateSectionVisibility(boolean hasAudios, boolean hasPlaylists) {
        // hide is called before the view check, so it runs even when the fragment has no view.
        disposables.hide();
        if (getView() != null) {
            final View noResultsLayout = getView().findViewById(R.id.noResults);

            final View titleAudios = getView().findViewById(R.id.user_audios_title);
            final View refreshLayout = getView().findViewById(R.id.audios_refresh);
            final View playlistsLayout = getView().findViewById(R.id.user_playlists);


            // No-results is reset to gone first, so only the empty case shows it. No tracks and no
            // playlists shows no-results alone. Tracks only shows the title and the list.
            // Playlists only shows the playlists. Both shows all three sections.
            noResultsLayout.setVisibility(View.GONE);
            if (!hasAudios && !hasPlaylists) {
                noResultsLayout.setVisibility(View.VISIBLE);
                titleAudios.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                playlistsLayout.setVisibility(View.GONE);
            } else if (hasAudios && !hasPlaylists) {
                titleAudios.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                playlistsLayout.setVisibility(View.GONE);
            } else if (!hasAudios && hasPlaylists) {
                titleAudios.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                playlistsLayout.setVisibility(View.VISIBLE);
            } else if (hasAudios && hasPlaylists) {
                titleAudios.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                playlistsLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    public final void loadPlaylists(boolean hasTracks) {
            try {
                // The transaction is skipped when the fragment is detached or has no view. An
                // IllegalStateException thrown by the transaction is logged and ignored.
                if (isAdded() && getView() != null) {
                    final FragmentManager fragmentManager = getChildFragmentManager();
                    final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                    final Fragment fragment = new HorizontalListFriendPlaylist();
                    final Bundle bundle = new Bundle();
                    // The child fragment receives the user id and whether any tracks exist.
                    bundle.putInt("user_id", userId2);
                    bundle.putBoolean("has_tracks", hasTracks);
                    fragment.setArguments(bundle);

                    // replace swaps out the playlists fragment from any earlier call instead of
                    // stacking a second one.
                    transaction.replace(R.id.user_playlists, fragment);
                    transaction.commit();
                }
            } catch (IllegalStateException e) {
                Log.w("AudiosFriendsFragment", "Fragment not attached yet, skipping loadingPlaylists", e);
            }
    }


    @Override
    public void onDestroyView() {
        // The comparison keeps this code from nulling a static that a newer instance has already
        // replaced.
        if (getView() != null && audiosRefreshLayout == getView().findViewById(R.id.audios_refresh)) {
            audiosRefreshLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending request but leaves the container usable.
        requests.clear();
        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

         super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // getInt yields 0 when user_id is absent.
        userId2 = args.getInt("user_id");
        photoUrl = args.getString("photo");
        username2 = args.getString("username");
        args.getBoolean("home");
        // Read here because getLayoutId depends on it when the base class builds the view.
        toolbarCounters = args.getBoolean("toolbar_counters");
        setHasOptionsMenu(true);
    }


    @Override
    public final int getLayoutId() {
        // toolbar_counters selects the profile layout. Without it, the plain audios layout is
        // used.
        return toolbarCounters ? R.layout.fragment_info_friend : R.layout.fragment_audios;
    }

    public final SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        return new AudioAdapter(getActivity (), AndroidUtil.cast(audios));
    }
}
