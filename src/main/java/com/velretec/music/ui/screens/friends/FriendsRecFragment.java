package com.velretec.music.ui.screens.friends;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.ui.adapters.FriendRecAdapter;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.ViewUtil;

import java.util.Objects;

import request.FriendsRecRequest;

import settings.AppConfig;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class FriendsRecFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recycler;
    public SwipeRefreshLayout refreshLayout;

    public FriendRecAdapter adapter;

    public int genreId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per fragment instance, and onRefresh keeps using it. A changed genre setting
        // shows only after the fragment is recreated.
        genreId = AppConfig.getGenreId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the refresh and recycler ids, or the calls below fail on null.
        final View view = inflater.inflate(R.layout.fragment_audios_chart, container, false);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(ViewUtil.swipeRefreshColors(getContext()));
        refreshLayout.setOnRefreshListener(this);

        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(null);
        recycler.setAdapter(adapter);

        if (recycler.getAdapter() == null && adapter != null) {
            recycler.setAdapter(adapter);
        }

        // Runs on every view creation, including a return from the back stack.
        loadFriends();

        return view;
    }

    /**
     * Needs the view, because it uses refreshLayout and getViewLifecycleOwner(). It may only run
     * between onCreateView and the destruction of the view.
     */
    public void loadFriends() {
        AppDatabase.database().users().all().observe(getViewLifecycleOwner(), friendsList -> {
        });

        // Turned on before subscribing. Both wrapping observers below turn it off again.
        refreshLayout.setRefreshing(true);

        getContext();
        final Consumer<Throwable> onError = AndroidUtil.handleError(getActivity());
        // Fails before anything is subscribed if handleError gives null.
        Objects.requireNonNull(onError, "onError is null");
        Single.fromCallable(new FriendsRecRequest(genreId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshLayout.setRefreshing(false))
                .subscribe(users -> {
                }, onError);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }
}
