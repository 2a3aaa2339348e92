/*
 * Shows the current user's friends list, loading it in the background and falling back to an
 * empty-state view when offline, when config flags block friends, or when the list is empty.
 * onCreateView builds the views and starts the first load, and onRefresh repeats the same
 * connectivity check before loading again. loadFriends runs a UserLoader off the main thread and
 * hands the outcome to callback objects bound to this fragment, while showFriends rewrites the
 * cached friends table and fills the list. The first time the screen opens, a one-off bottom
 * dialog points the user to settings.
 */
package com.velretec.music.ui.screens.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.ui.adapters.FriendAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DialogUtil;
import com.velretec.music.utils.ViewUtil;
import com.yandex.mobile.ads.banner.BannerAdView;

import settings.AppConfig;

import app.ads.AdsManager;

import app.callbacks.CallbackDispatcher;
import app.callbacks.ResultCallback;
import app.callbacks2.FragmentCallback;
import app.callbacks2.UserLoader;

import listeners.ClearMemoryClickListener;
import listeners.SettingsClickListener;

import java.util.List;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class FriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page index given to every ClearMemoryClickListener this fragment creates.
     */
    public static final int initialPage = 0;

    /**
     * Read once in onCreate, so every later load and refresh asks for the same user.
     */
    public int userId;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    /**
     * Kept on the fragment rather than the view, so it outlives view recreation and can be
     * reattached to a new RecyclerView.
     */
    public FriendAdapter friendAdapter;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppConfig.getUserId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);

        BannerAdView adContainer = view.findViewById(R.id.ad_container_view);
        new AdsManager().showBanner(getContext(), adContainer);

        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.noResults);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own size does not depend on its items, which lets RecyclerView skip relayout
        // when items change.
        recyclerView.setHasFixedSize(true);
        // With no animator, replacing the adapter or items redraws at once instead of animating
        // changes.
        recyclerView.setItemAnimator(null);
        // When the view is rebuilt but this fragment kept its adapter, the old list is shown
        // straight away while a fresh load runs.
        if (recyclerView.getAdapter() == null && friendAdapter != null) {
            recyclerView.setAdapter(friendAdapter);
        }

        // Проверяем доступ к интернету
        if (AndroidUtil.hasConnection()) {
            loadFriends();
        } else {
            // Offline, no load is started, so the progress bar stays hidden and only the empty
            // view shows.
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        SharedPreferences prefs = AppConfig.preferences;
        // Показ информации
        boolean showInfoActiveFriends = prefs.getBoolean("showInfoActiveFriends", false);
        if (!showInfoActiveFriends) {
            Activity mainActivity = getActivity();
            if (mainActivity != null) {

                // The flag is saved before the dialog is built or shown, so the dialog appears at
                // most once per preference store even if it fails to show.
                prefs.edit().putBoolean("showInfoActiveFriends", true).apply();

                Dialog dialog = new Dialog(mainActivity);
                // This is the activity's window, not the dialog's, so setDarkBackground acts on
                // the screen behind the dialog.
                Window window = mainActivity.getWindow();
                dialog.setContentView(R.layout.info_active_friends_dialog);
                ConstraintLayout backgroundLayout = dialog.findViewById(R.id.background);
                Button buttonOpenSettings = dialog.findViewById(R.id.settings);
                ImageView closeIcon = dialog.findViewById(R.id.img_close);

                buttonOpenSettings.setOnClickListener(new SettingsClickListener(this, mainActivity));

                DialogUtil.onMove(backgroundLayout, closeIcon, dialog);
                DialogUtil.setDarkBackground(window);

                dialog.show();
                // The dialog's own window is stretched to full width, wraps its height, uses the
                // DialogAnimation style and is docked to the bottom of the screen.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                DialogUtil.animateShowIconClose(closeIcon);
            }
        }
        return view;
    }

    @Override
    public final void onRefresh() {
        // Same gate as the first load, so pulling to refresh while offline hides the list instead
        // of trying the network.
        if (AndroidUtil.hasConnection()) {
            loadFriends();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads friends unless friends are unavailable, or access is restricted while restriction is
     * enabled; in either blocked case the empty view replaces the list and nothing is requested.
     */
    public final void loadFriends() {
        if (AppConfig.isFriendsUnavailable() || (AppConfig.isAccessRestricted() && AppConfig.isRestrictionEnabled())) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        
        // The progress bar is only shown here; this method does not hide it again, it stays up
        // until showFriends or another callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Получение данных через RxJava
        Single.create(new UserLoader(userId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new CallbackDispatcher(this, 9))
                .doFinally(new FragmentCallback(this, 5))
                .subscribe(new ResultCallback(this, 7), new app.dispatch.CallbackDispatcher(this, 9));
        /* RxJava's Single.subscribe plumbing, which R8 inlined here; the chain above is the public API
           call it stands for, so these original lines stay out of the build.
        zd.l_2 source = new le.a_2<>(new UserLoader(userId)).d(a_2.a);
        zd.k_2 mainThread = ae.a_2.a();
        je.a_2 resultObserver = new je.a_2<>(new ResultCallback(this, 7), new DispatchCallback(this, 9));
        // NullPointerExceptions pass through unchanged. Any other throwable is passed to c.a_2.x0
        // and then rethrown wrapped in a NullPointerException with the original as its cause, so
        // callers only ever see NPEs from this step.
        try {
            c_2 observer = new c_2<>(new je.b_2<>(resultObserver, new FragmentCallback(this, 5)),
                    new CallbackDispatcher(this, 9));
            Objects.requireNonNull(observer, "observer is null");
            source.b(new le.b_2.a_2<>(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            c.a_2.x0(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        */
    }

    /**
     * Replaces the cached friends with the given list by clearing the table and then inserting, so
     * the table ends up holding exactly this list, on whatever thread calls it.
     */
    public final void showFriends(List<User> friends) {
        AppDatabase database = AppDatabase.database();
        database.myFriends().clean();
        database.myFriends().insert(friends);

        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Проверка на пустоту данных
        if (refreshLayout != null) {
            // An empty list shows the empty view and creates no adapter, so any adapter already
            // attached stays on the RecyclerView.
            if (friends.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // A new adapter is built on every non-empty result and replaces the previous one,
                // which also updates the field that onCreateView reattaches later.
                friendAdapter = new FriendAdapter(getContext(), friends);
                friendAdapter.clickListener = new ClearMemoryClickListener(this, initialPage);
                recyclerView.setAdapter(friendAdapter);

                if (friendAdapter != null && refreshLayout != null) {
                    if (friendAdapter.getItemCount() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
