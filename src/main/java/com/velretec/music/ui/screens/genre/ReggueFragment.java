/*
 * Shows a genre song list from the audio API with a sticky banner ad, built on
 * BaseAudiosAddFragment. onCreateView starts the ad load on the base class's view. The base class
 * triggers onLoadAudios, which requests songs, maps them off the main thread, and hands them to a
 * fragment-bound consumer on the main thread. onCreateAdapter wraps the result in a
 * SongListAdapter.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.utils.AndroidUtil;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.List;

import actions.FragmentAction;
import consumers.FragmentConsumer;
import functions.FragmentFunction;
import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class ReggueFragment extends BaseAudiosAddFragment {

    public static final int position = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marks the fragment as one that takes part in the options menu, so Android calls its
        // options-menu hooks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);
        // fragment_audios_view must hold this BannerAdView. The unit id and size are set before
        // loadAd, and the listener added after it only logs.
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // 320 dp wide sticky banner, measured with the application context.
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.d("banner", "onAdLoaded: !");
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                Log.d("banner", "onAdFailedToLoad: " + adRequestError);
            }
            @Override
            public void onAdClicked() {
                Log.d("banner", "onAdClicked: !");
            }
            @Override
            public void onLeftApplication() {
                Log.d("banner", "onLeftApplication: !");
            }
            @Override
            public void onReturnedToApplication() {
                Log.d("banner", "onReturnedToApplication: !");
            }
            @Override
            public void onImpression(ImpressionData impressionData) {
                // A null impression is logged as an empty string rather than calling getRawData on
                // it.
                Log.d("banner", "onImpression: " + ((impressionData == null) ? "" : impressionData.getRawData()));
            }
        });
        return root;
    }

    @Override
    public final int getLayoutId() {
        // The base class inflates this layout in onCreateView before the banner lookup above.
        return R.layout.fragment_audios_view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        // AndroidUtil.cast adapts the wildcard list to the element type the SongListAdapter
        // constructor expects.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(list));
    }


    @Override
    public final void onLoadAudios() {
        // Without a connection, a snackbar is shown and the method returns before the refresh
        // indicator or any request starts.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        // The indicator starts only after the connection check. addDisposable receives the
        // subscription as soon as it is made, and the map step runs before observeOn moves results
        // to the main thread. The doFinally action runs whether the request completes, fails or is
        // disposed.
        swipeRefresh.setRefreshing(true);

        // Load the genre's songs; results arrive on the UI scheduler
        ApiServices.audio.getPopular(15, 1000, 1).doOnSubscribe(this::addDisposable)
                .map(new FragmentFunction(this, 17))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new FragmentAction(this, 15))
                .subscribe(new FragmentConsumer(this, 13), AndroidUtil.handleError(getActivity()));
    }
}
