/*
 * Shows a user's track list, as a home tab or as a standalone screen depending on the arguments.
 * onLoadAudios first redirects to the local-songs screen when the settings call for it. Otherwise
 * it observes the user's stored tracks from the database, then requests fresh tracks from the API
 * if online, and callbacks bound to this fragment receive the results. saveAudios replaces an
 * owner's stored rows, and countMissingSources counts tracks whose source is blank.
 */
package com.velretec.music.ui.screens.audios;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.room.NetworkCheckRunnable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import app.compat.ActionCallback;

import java.util.List;

import audioscreens.ToolbarNavigationListener;

import app.extractor.ForwardingCallback;

import app.callbacks2.FragmentCallback;

import app.callbacks.CallbackDispatcher;

@SuppressLint("CheckResult")

public class AudiosFragment extends BaseAudiosFragment {

    public static final int DEFAULT_FLAG = 0;
    public int userId;
    public String username;
    public boolean isHome;
    public boolean toolbarCounters;

    @Override
    public final int getLayoutId() {
        // The flag is read in onCreate, which runs before the base class inflates the view with
        // this layout.
        return toolbarCounters ? R.layout.fragment_audios_view : super.getLayoutId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // getInt returns 0 when user_id is absent.
        userId = args.getInt("user_id");
        username = args.getString("username");
        isHome = args.getBoolean("home");
        toolbarCounters = args.getBoolean("toolbar_counters");
        setHasOptionsMenu(true);

    }


    @Override
    public final PopupMenu onCreatePopupMenu(View anchorView, int flags, BaseSong audio) {
        PopupMenu menu = super.onCreatePopupMenu(anchorView, flags, audio);

        // The add action is hidden on this screen.
        menu.getMenu().findItem(R.id.item_add).setVisible(false);

        return menu;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);



            // Not every layout has a toolbar. Only a layout that contains one gets it installed as
            // the action bar, titled with the username.
            Toolbar toolbar = root.findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(username);
                }

                toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this, 0));
            }


        return root;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        return new AudioAdapter(getActivity(), AndroidUtil.cast(audios));
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        // Both settings paths redirect to local songs and hide the bottom navigation. The return
        // stops the remote load.
        if (AppConfig.useLocalSongs())   {
            Bundle bundle = new Bundle();
            NavHostFragment.findNavController(this).navigate(R.id.fragment_local_songs, bundle, null);
            MainActivity.navigationBarView.setVisibility(View.GONE);
            return;
        }

        if (AppConfig.localSongsEnabled() && AppConfig.localSongsAvailable()) {
            Bundle bundle = new Bundle();
            NavHostFragment.findNavController(this).navigate(R.id.fragment_local_songs, bundle, null);
            MainActivity.navigationBarView.setVisibility(View.GONE);
            return;
        }

        // Stored tracks are observed before any network check so they appear even offline. The
        // observer is tied to this fragment's lifecycle.
        AppDatabase.database().audios().byFriend(userId).observe(this, new ActionCallback(this, 5));

        // Offline, navigation goes to the no-internet screen, and the stored tracks observed above
        // are the only data shown.
        if (!AndroidUtil.hasConnection()) {
            Bundle bundle = new Bundle();
            NavHostFragment.findNavController(this).navigate(R.id.fragment_no_internet, bundle, null);
        } else {

            if (getActivity() != null) {
                if (AndroidUtil.hasConnection()) {
                    // The network check runs on a new thread, off the main thread.
                    new Thread(new NetworkCheckRunnable(this, 7)).start();
                } else {
                    MainActivity.setConnectionStatus(true, getString(R.string.no_internet));
                }
            }

            // The filter runs before the switch to the main thread, and doFinally runs after
            // either outcome.
            ApiServices.audio.getUserAudios(userId, 5000)
                    .filter(new CallbackDispatcher(this, 5))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new ForwardingCallback(this, 6))
                    .subscribe(new CallbackDispatcher(this, 6), new FragmentCallback(this, 3));
        }
    }

    public final void saveAudios(int ownerId, List<Audio> audios) {
        // Clearing before inserting replaces the owner's stored rows instead of adding to them.
        AppDatabase.database().audios().clear(ownerId);
        AppDatabase.database().audios().insert(audios);
        Log.d("LoadUserAudios", "audios insert: " + audios);
    }
    public final int countMissingSources(List<? extends BaseSong> audios) {
        // Each source is trimmed before the emptiness test, so blank sources count as missing. For
        // example, sources "a", " " and "" give 2. source() must not return null, because trim is
        // called on it.
        int count = 0;
        for (BaseSong audio : audios) {
            if (TextUtils.isEmpty(audio.source().trim())) {
                count++;
            }
        }
        return count;
    }
}
