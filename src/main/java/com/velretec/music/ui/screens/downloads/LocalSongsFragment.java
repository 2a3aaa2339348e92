/*
 * Lists songs stored on the device and reuses the BaseAudiosFragment list and refresh handling,
 * with a cover adapter and no long-click action. onCreateView checks storage permission and shows
 * a dialog when it is missing. In offline or shared auto-cache mode it hides the toolbar and
 * rations the prompt through the static askPermission flag. onLoadAudios scans the device on a new
 * thread and posts the result to the UI thread. A granted permission result with code 100 runs
 * that load again.
 */
package com.velretec.music.ui.screens.downloads;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongCoverAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import java.util.List;

public class LocalSongsFragment extends BaseAudiosFragment {

    public LinearLayout noResultsView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_local_songs;
    }

    @NonNull
    @Override
    public final SongAdapter onCreateAdapter(@NonNull List<? extends BaseSong> raw) {
        return new SongCoverAdapter(getContext(), raw);
    }

    @Override
    public final void onAdapterCreatedOrUpdated() {
        super.onAdapterCreatedOrUpdated();
        if (adapter != null) {
            // Runs on every adapter create or update, so a replaced adapter also has no long-click
            // handler.
            adapter.longClickListener = null;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getBoolean("can_back", true);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        noResultsView = view.findViewById(R.id.noResults);
        final CoordinatorLayout background = view.findViewById(R.id.background);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }
        if (AppConfig.isOfflineMode() || (AppConfig.isStorageShared() && AppConfig.isAutoCache())) {
            toolbar.setVisibility(View.GONE);
            // Ask for storage access only on every other opening of the screen
            if (askPermission && !AndroidUtil.getStoragePermission(getActivity())) {
                askPermission = false;
                MainActivity.showStoragePermissionDialog(getActivity());
            } else {
                askPermission = true;
            }
        } else {
            // Outside those modes the dialog appears on every opening while permission is missing.
            if (!AndroidUtil.getStoragePermission(getActivity())) {
                MainActivity.showStoragePermissionDialog(getActivity());
            }
        }
        AndroidUtil.setXmlBackgroundPadding(background);
        return view;
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();
        refreshLayout.setRefreshing(true);
        // The scan runs off the main thread. Its result is posted through refreshLayout so that
        // setAudios runs on the UI thread.
        new Thread(() -> {
            final List<BaseSong> songs = AndroidUtil.getLocalSongs(getContext());
            refreshLayout.post(() -> setAudios(songs, 0));
        }).start();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100 with a granted first result reloads; any other code, an empty result or a
        // denial shows a snackbar, and duration 0 is Snackbar.LENGTH_LONG.
        if (requestCode != 100 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(getView(), "В разрешении отказано", 0).show();
        } else {
            onLoadAudios();
        }
    }

    /**
     * Being static, its value carries over between instances for the whole process.
     */
    public static boolean askPermission = true;
}
