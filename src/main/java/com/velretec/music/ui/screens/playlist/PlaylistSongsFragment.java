/*
 * Shows the tracks of one playlist under a collapsing header with cover, title, creator and play
 * count, and lets the user follow or unfollow it. onCreate copies the arguments into fields, which
 * onCreateView and onLoadAudios then depend on. onCreateView fills the header and picks the follow
 * buttons: for the user's own playlist only delete shows, for any other owner loadOriginalPlaylist
 * checks the follow state in the background. A follow or delete click flips `following` at once,
 * and then FollowPlaylistTask or DeletePlaylistTask calls the API and settles the flag in
 * onPostExecute. onLoadAudios fetches the tracks for fragmentPlaylistId and ownerId.
 */
package com.velretec.music.ui.screens.playlist;

import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AppBarClickListener;
import app.callbacks2.FragmentCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import app.playlist.tasks.GradientBitmapTarget;
import app.playlist.tasks.PlaylistIdChecker;

import api.ApiServices;

import settings.AppConfig;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import vk.api.VkAudioPlaylistApi;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class PlaylistSongsFragment extends BaseAudiosFragment {

    /**
     * Owner of the shown playlist, -1 when the argument is absent. It is compared with the
     * signed-in user id to choose the button setup, and is sent with fragmentPlaylistId when
     * loading tracks.
     */
    public int ownerId;
    public String title;
    public String artists;
    public String photo;
    /**
     * Play count from the arguments; -1 means absent and leaves the listeners text as the layout
     * has it.
     */
    public int plays;
    /**
     * Static, so every instance shares one value and the most recently created fragment's argument
     * wins; DeletePlaylistTask reads it, and onLoadAudios reads this instance's own copy instead.
     */
    public static int playlistId;
    /**
     * This instance's own playlist id, so loading tracks is not affected when another instance
     * overwrites the static playlistId.
     */
    private int fragmentPlaylistId;
    public RecyclerView recycler;
    public Toolbar toolbar;
    public View colorView;
    public static LinearLayout noResultsView;
    /**
     * Id pair of the playlist this one may copy; loadOriginalPlaylist checks it and
     * FollowPlaylistTask sends it. Both default to -1.
     */
    public int originalPlaylistId;
    public int originalOwnerId;
    public AppCompatImageView image;
    public Button addButton;
    public Button deleteButton;
    /**
     * True while the playlist counts as followed; updateFollowState turns it into button
     * visibility, and the click handlers set it before the API call confirms it.
     */
    public boolean following = false;

    /** Downloads the body of the given URL as a string and closes the response. */
    public static String downloadString(String url) throws java.io.IOException {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // execute() runs the request on the calling thread and blocks it, so this must not be
        // called on the main thread; a network failure surfaces as IOException.
        Response responseBody = call.execute();

        String body;
        try {
            // If reading the body fails, the response is still closed, and an error from close is
            // attached as suppressed so the read error is the one that propagates.
            body = responseBody.body().string();
        } catch (Throwable e) {
            try {
                responseBody.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }

            throw e;
        }
        responseBody.close();
        return body;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing string becomes null and a missing int
        // becomes -1.
        title = getArguments().getString("title", null);
        artists = getArguments().getString("artists", null);
        photo = getArguments().getString("photo", null);
        fragmentPlaylistId = getArguments().getInt("playlist_id", -1);
        playlistId = fragmentPlaylistId;
        originalPlaylistId = getArguments().getInt("original_playlist_id", -1);
        originalOwnerId = getArguments().getInt("original_owner_id", -1);
        ownerId = getArguments().getInt("owner_id", -1);
        plays = getArguments().getInt("plays", -1);
        getArguments().getInt("followers", -1);
        setHasOptionsMenu(true);
    }

    @SuppressLint("ResourceType")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        colorView = view.findViewById(R.id.generatedColorView);
        recycler = view.findViewById(R.id.recycler);
        //Colors & Global views
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbar);

        addButton = view.findViewById(R.id.add);
        deleteButton = view.findViewById(R.id.del);

        // Both buttons start hidden, so neither shows a stale state before the follow check below
        // decides.
        addButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // Another owner's playlist needs a network check to know if it is followed; the user's own
        // playlist can only be deleted, so no check is made.
        if(ownerId != AppConfig.getUserId()) {
            loadOriginalPlaylist();
        } else {
            addButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        toolbar = view.findViewById(R.id.toolbar);
        noResultsView = view.findViewById(R.id.noResults);
        setSupportActionBar(toolbar);
        ConstraintLayout backgroundLayout = view.findViewById(R.id.background);
        //Loading different views
        ImageButton onBack = view.findViewById(R.id.onBack);
        TextView titleTextView = view.findViewById(R.id.title);
        ConstraintLayout toolbarItems = view.findViewById(R.id.toolbar_items);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        TextView creator = view.findViewById(R.id.artist);
        TextView listeners = view.findViewById(R.id.players);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        image = view.findViewById(R.id.image);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }
        toolbarTitle.setText(title);
        onBack.setOnClickListener(v -> onBackButtonClick());
        titleTextView.setText(title);
        // This one owner id shows the app name as creator. Otherwise artists is used when it has
        // at least 3 characters, with square brackets removed: "[A, B]" becomes "A, B" and "[A]"
        // becomes "A", while "[]" falls through to the fixed label.
        if (ownerId == -227343063) {
            if (getContext() != null) {
                creator.setText(getContext().getString(R.string.app_name));
            }
        } else if (artists != null && artists.length() >= 3) {
            creator.setText(artists.replaceAll("[\\[\\]]", ""));
        } else {
            creator.setText("VK Музыка");
        }
        // The same photo URL is loaded twice: once into the cover view and once below into a
        // GradientBitmapTarget built from this fragment.
        if (photo != null) {
            Picasso.get().load(photo).into(image, null);
        }

        // Integer division truncates: 1,540,000 shows "1M", 12,345 shows "12k", and 999 stays
        // "999".
        if(plays != -1) {
            String userCountStr;
            if (plays >= 1000000) {
                userCountStr = plays / 1000000 + "M";
            } else if (plays >= 1000) {
                userCountStr = plays / 1000 + "k";
            } else {
                userCountStr = String.valueOf(plays);
            }
            listeners.setText(userCountStr);
        }


        if (photo != null) {
            Picasso.get().load(photo).into(new GradientBitmapTarget(this));
        }

        // The buttons switch before the request so the tap shows at once; onPostExecute of the
        // task then keeps or reverts the state.
        addButton.setOnClickListener(v -> {
            following = true;
            updateFollowState();
            new FollowPlaylistTask().execute();
        });
        deleteButton.setOnClickListener(view1 -> {
            following = false;
            updateFollowState();
            new DeletePlaylistTask().execute();
        });

        final Button shuffleButton = view.findViewById(R.id.shuffle);
        shuffleButton.setOnClickListener(v -> shuffle());

        //Scroll listener to changes on Collapsing Toolbar Layout
        final ToolbarScrollListener toolbarScrollListener = new ToolbarScrollListener(toolbarItems);
        // Shows toolbarItems only when the header is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(toolbarScrollListener);
        toolbarItems.setOnClickListener(new AppBarClickListener(this, appBarLayout, 2));
        AndroidUtil.setXmlBackgroundPadding(backgroundLayout);
        AndroidUtil.nativeAdDialog(getActivity());
        return view;
    }

    /**
     * Looks up the owner of the original playlist on a background thread and
     * updates the follow state on the main thread.
     */
    public final void loadOriginalPlaylist() {
        // Both the checker and the follow task work on the original playlist id, not the shown
        // one.
        int originalPlaylistId = this.originalPlaylistId;
        PlaylistIdChecker callable = new PlaylistIdChecker(originalPlaylistId);
        /* RxJava's fromCallable / subscribeOn / observeOn plumbing that R8 inlined here; the chain
           below is its public API form, so these lines stay out of the build.
        h_2 observable = new ke.c_2<>(callable).d(se.a_2.a);
        zd.k_2 scheduler = ae.a_2.a();
        int bufferSize = zd.c_2.b;
        ApiClient.J0(bufferSize, "bufferSize");
        */
        // Following is true when the original playlist is among the user's own playlists. On error the
        // add button is shown and delete hidden.
        Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            this.following = (Boolean) response;
            updateFollowState();

        }, throwable -> {
            // The buttons are set directly, then updateFollowState sets both again from the
            // unchanged following flag, so that flag decides what ends up visible.
            deleteButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            updateFollowState();
        });
        /* Rest of the inlined RxJava subscribe plumbing (see above).
        Objects.requireNonNull(observer, "observer is null");
        try {
            // A scheduler of type ne.j_2 gets the observer directly; any other is wrapped with a
            // worker from the scheduler and the buffer size.
            if (scheduler instanceof ne.j_2) {
                observable.b(observer);
            } else {
                zd.k_2.b_2 worker = scheduler.a();
                observable.b(new ke.e_2<>(observer, worker, false, bufferSize));
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ApiClient.x0(e);
            re.a_2.b(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        */
    }




    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        return new AudioAdapter(getContext(), (List<BaseSong>) list);
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        // Offline, a toast is shown only when the activity is alive, and the method returns before
        // the refresh indicator starts.
        if (!AndroidUtil.hasConnection()) {
            if(getActivity() != null && App.isActivityAlive(getActivity())) {
                Toast.makeText(getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        refreshLayout.setRefreshing(true);
        // The response replaces the adapter's items; an empty playlist shows noResults instead.
        ApiServices.audio.getAlbumAudios(fragmentPlaylistId, ownerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FragmentCallback(this, 6), AndroidUtil.handleError(getActivity()));
    }

    public final void shuffle() {
        // Shuffling is refused while a load is running, since the loaded response would replace
        // the items anyway.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            if (App.isActivityAlive(getActivity())) {
                Toast.makeText(getActivity(), "Дождитесь загрузки треков", Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (adapter != null) {
            List<?> list = adapter.items;
            if (list != null) {
                // The adapter's own list is shuffled in place and then redrawn in full; an absent
                // adapter or list does nothing.
                Collections.shuffle(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_playlist;
    }

    /**
     * Add shows while the playlist is not followed, delete while it is. Posted through runOnUi so
     * callers on any thread can use it.
     */
    public final void updateFollowState() {
        runOnUi(() -> {
            if (following) {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the original playlist in the background. Success means the "response" object carries
     * an owner_id equal to the signed-in user id; a missing "response" key, a different owner_id
     * or any exception gives false.
     */
    public final class FollowPlaylistTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public final Boolean doInBackground(Void... voids) {
            int ownerId = originalOwnerId;
            int reposts = originalPlaylistId;
            int currentUserId = AppConfig.getUserId();
            try {
                String response = VkAudioPlaylistApi.followPlaylist(ownerId, reposts);
                JSONObject jsonResponse = new JSONObject(response);
                Log.d("VkApiHelper", "Follow playlist response: " + jsonResponse.toString());
                if (jsonResponse.has("response")) {
                    JSONObject result = jsonResponse.getJSONObject("response");
                    int newUserId = result.optInt("owner_id", -1);
                    return newUserId == currentUserId;
                }
            } catch (Exception e) {
                Log.e("VkApiHelper", "Error following playlist", e);
            }
            return false;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            // On success the flag is confirmed and the follow state is checked again from the
            // server; on failure the optimistic change is reverted and a toast shows if the
            // activity is alive.
            if (success) {
                following = true;
                updateFollowState();
                loadOriginalPlaylist();
            } else {
                following = false;
                updateFollowState();
                if(App.isActivityAlive(getActivity())) {
                    Toast.makeText(getActivity(), "Не удалось добавить плейлист", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Deletes with the signed-in user id and the static playlistId, so it acts on the id from the
     * most recently created instance. Only an integer "response" equal to 1 counts as success; any
     * other value or shape, or an exception, gives false.
     */
    public final class DeletePlaylistTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public final Boolean doInBackground(Void... voids) {
            int form = AppConfig.getUserId();
            int form2 = playlistId;
            try {
                String response = VkAudioPlaylistApi.deletePlaylist(form, form2);
                JSONObject jsonResponse = new JSONObject(response);
                Log.d("VkApiHelper", "Delete playlist response: " + jsonResponse.toString());
                if (jsonResponse.has("response")) {
                    Object resp = jsonResponse.get("response");
                    if(resp instanceof Integer) {
                        return (int) resp == 1;
                    }
                }
            } catch (Exception e) {
                Log.e("VkApiHelper", "Error deleting playlist", e);
            }
            return false;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            // Success confirms unfollowing and checks again; failure restores the followed state
            // and shows a toast if the activity is alive.
            if (success) {
                following = false;
                updateFollowState();
                loadOriginalPlaylist();
            } else {
                following = true;
                updateFollowState();
                if(App.isActivityAlive(getActivity())) {
                    Toast.makeText(getActivity(), "Не удалось удалить плейлист", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
