/*
 * Shows a song list for a fixed genre id, 17, fetched through ApiServices.audio.getPopular, and
 * loads a banner ad into the layout's ad_container_view. The base class drives loading through
 * onLoadAudios and builds the list from onCreateAdapter; this class supplies only the layout id,
 * the request and the adapter. The banner listener only writes log lines and has no effect on the
 * list.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class IndiFragment extends BaseAudiosAddFragment {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audios_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner lookup depends on the base class having inflated fragment_audios_view, the id
        // returned by getLayoutId. If that layout lacks ad_container_view, findViewById returns
        // null and the next line throws.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // The size is derived from the application context with 320 as the width argument, so it
        // does not depend on this fragment's own context.
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Every callback only logs under the "banner" tag. A failed load is logged and leaves the
        // song list untouched.
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.d("banner", "onAdLoaded: !");
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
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
            public void onImpression(@Nullable ImpressionData impressionData) {
                // getRawData is read only when impression data is present; null logs an empty
                // suffix.
                Log.d("banner", "onImpression: " + (impressionData == null ? "" : impressionData.getRawData()));
            }
        });

        return root;
    }

    @Override
    public SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        return new SongListAdapter(getActivity(), AndroidUtil.cast(audios));
    }

    @Override
    public void onLoadAudios() {
        // Without a connection a snackbar is shown and no request is made, so swipeRefresh is
        // never set refreshing.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        swipeRefresh.setRefreshing(true);
        // The subscription is registered with addDisposable, results arrive on the main thread,
        // and onItemsPreLoad runs once the request ends, whether it succeeds or fails.
        ApiServices.audio.getPopular(
                17,
                1000,
                1
        ).doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onItemsPreLoad)
                .subscribe(this::onItemsLoad, AndroidUtil.handleError(getActivity()));
    }
}
