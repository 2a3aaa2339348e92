/*
 * Lists the downloaded MP3 tracks in the app's private tracks folder as songs with covers, or
 * shows an empty-state panel when none are found. A load starts in onLoadAudios, which turns on
 * the refresh spinner and starts a background thread. That thread reads file metadata through
 * getLocalAppSongs, and loadLocalSongs then passes the list to runOnUi. There, showLoadedSongs
 * stops the spinner, builds the adapter and switches between the list and noResults. reloadSongs
 * lets other code restart that load on the OfflineAudiosFragment currently hosted under the
 * nav_graph container.
 */
package com.velretec.music.ui.screens.downloads;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.LocalSong;
import com.velretec.music.ui.adapters.SongCoverAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineAudiosFragment extends BaseAudiosFragment {

    /**
     * Empty-state panel that replaces refreshLayout when no songs are read; it is looked up in
     * onCreateView and switched in showLoadedSongs.
     */
    private LinearLayout noResults;

    public static OfflineAudiosFragment newInstance() {
        Bundle args = new Bundle();
        OfflineAudiosFragment fragment = new OfflineAudiosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_audios;
    }

    /**
     * Keeps the view returned by the base class and only adds extras; the toolbar may be absent
     * from the layout, so the back arrow is wired only when it exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        noResults = view.findViewById(R.id.noResults);

        if(toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> {
                requireActivity().onBackPressed();
            });
        }

        return view;
    }

    @Override
    public void onLoadAudios() {
        super.onLoadAudios();
        refreshLayout.setRefreshing(true);

        // Files are read off the main thread
        new Thread(() -> {
            loadLocalSongs(this);
        }).start();
    }

    @Override
    public SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        return new SongCoverAdapter(getContext(), songs);
    }

    /**
     * Runs after the base class's own handling, so the adapter's long-click listener is cleared
     * each time the adapter is created or updated.
     */
    @Override
    public void onAdapterCreatedOrUpdated() {
        super.onAdapterCreatedOrUpdated();
        if(adapter != null) {
            adapter.longClickListener = null;
        }
    }

    /**
     * Restarts loading on the first OfflineAudiosFragment among the children of the fragment
     * registered under R.id.nav_graph, which need not be this instance; with no host or no match,
     * nothing happens.
     */
    public void reloadSongs() {
        Fragment navHostFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.nav_graph);
        if(navHostFragment != null) {
            FragmentManager fragmentManager = navHostFragment.getChildFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();

            for(Fragment fragment : fragmentList) {
                if(fragment instanceof OfflineAudiosFragment) {
                    OfflineAudiosFragment offlineAudiosFragment = (OfflineAudiosFragment) fragment;
                    offlineAudiosFragment.onLoadAudios();
                    break;
                }
            }
        }
    }

    // Reads the downloaded .mp3 files, newest first
    private ArrayList<LocalSong> getLocalAppSongs() {
        ArrayList<LocalSong> songs = new ArrayList<>();
        File musicDir = new File(requireContext().getFilesDir(), "tracks");
        if (!musicDir.exists())
            return songs;

        // The suffix test is case-sensitive, so a file ending in .MP3 is not listed; a null result
        // from listFiles also yields an empty list.
        File[] files = musicDir.listFiles((dir, name) -> name.endsWith(".mp3"));
        if (files == null)
            return songs;

        // Sorts newest first: for files stamped 100 and 200, Long.compare(200, 100) is positive,
        // so the file stamped 200 comes first.
        Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

        // Ids follow the sorted order from 0, and a file that throws before the LocalSong is built
        // uses no id, so three files with the middle one unreadable get ids 0 and 1.
        int idCounter = 0;
        for (File file : files) {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try {
                metaRetriever.setDataSource(file.getAbsolutePath());
                String title = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String artist = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String cover = null;
                byte[] songCover = metaRetriever.getEmbeddedPicture();
                if(songCover != null) {
                    cover = Base64.encodeToString(songCover, Base64.DEFAULT);
                }
                // Only the artist gets a fallback; a missing title stays null, and a file without
                // artwork keeps a null cover.
                if (artist == null)
                    artist = "Unknown";
                LocalSong song = new LocalSong(idCounter++, artist, title, -1L, file.getAbsolutePath(), cover);
                songs.add(song);
            } catch (RuntimeException e) {
                // Unreadable files are skipped
            } finally {
                // The release is in finally so it runs whether or not the file parsed, and its
                // errors are swallowed so one bad file cannot stop the loop.
                try {
                    metaRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return songs;
    }

    /**
     * Runs on the background thread with the fragment passed in explicitly; the result goes
     * through runOnUi because views may only be changed on the main thread.
     */
    private static void loadLocalSongs(OfflineAudiosFragment fragment) {
        ArrayList<LocalSong> songs = fragment.getLocalAppSongs();
        fragment.runOnUi(() -> showLoadedSongs(fragment, songs));
    }

    private static void showLoadedSongs(OfflineAudiosFragment fragment, ArrayList<LocalSong> songs) {
        // Stops the spinner, builds the adapter from the new list, then shows either the list or
        // the empty panel depending on whether any song was read.
        fragment.refreshLayout.setRefreshing(false);
        fragment.createAdapter(songs);
        if(fragment.refreshLayout != null) {
            if (songs.isEmpty()) {
                fragment.refreshLayout.setVisibility(View.GONE);
                fragment.noResults.setVisibility(View.VISIBLE);
            } else {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.noResults.setVisibility(View.GONE);
            }
        }
    }
}
