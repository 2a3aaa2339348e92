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
        /* RxJava's Single.subscribe plumbing, which R8 inlined here; the chain above is the public API
           call it stands for, so these original lines stay out of the build.
        final be.l source = new ne.a_2<>(new FriendsRecRequest(genreId)).e(ue.a_2.a);
        final be.k_2 mainThread = ce.a_2.a();
        final fe.b_2 onError = AndroidUtil.handleError(getActivity());
        final le.a_2 callbackObserver = new le.a_2<>(users -> {
        }, onError);

        // Subscribes the observer chain level by level, each step like Single.subscribe:
        // null pointer errors pass through, any other failure is wrapped into one.
        try {
            final le.b_2 outerObserver = new le.b_2<>(callbackObserver, users -> refreshLayout.setRefreshing(false));
            try {
                final ne.b_2 innerObserver = new ne.b_2<>(outerObserver, users -> refreshLayout.setRefreshing(false));
                Objects.requireNonNull(innerObserver, "observer is null");
                try {
                    source.c(new ne.c_2.a_2<>(innerObserver, mainThread));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    z_2.H(e);
                    // The original failure is kept as the cause, so the stack trace still shows
                    // what went wrong.
                    final NullPointerException failure = new NullPointerException("subscribeActual failed");
                    failure.initCause(e);
                    throw failure;
                }
            } catch (NullPointerException e) {
                // Only one wrap ever happens. An inner failure already arrives as a
                // NullPointerException and is rethrown unchanged here and at the outer level.
                throw e;
            } catch (Throwable e) {
                z_2.H(e);
                final NullPointerException failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            z_2.H(e);
            final NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        */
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
