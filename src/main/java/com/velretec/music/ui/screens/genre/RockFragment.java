/*
 * Fills a genre screen with songs from the audio API and shows a sticky banner ad, on top of
 * BaseAudiosAddFragment. onCreateView loads the banner into the view the base class inflates from
 * fragment_audios_view. onLoadAudios requests songs only when a connection exists; the response is
 * mapped, moved to the main thread and delivered to a consumer tied to this fragment.
 * onCreateAdapter builds the SongListAdapter that shows them.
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

import callbacks.ResultCallback;
import listeners.FragmentListener;
import mappers.FragmentMapper;
import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class RockFragment extends BaseAudiosAddFragment {

    public static final int position = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Asks Android to call this fragment's options-menu hooks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);
        // The layout must contain ad_container_view. The unit id and size are applied before
        // loadAd, and the event listener only logs.
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // Sticky banner 320 dp wide, sized against the application context.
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
                // A null impression logs an empty string instead of dereferencing getRawData.
                Log.d("banner", "onImpression: " + ((impressionData == null) ? "" : impressionData.getRawData()));
            }
        });
        return root;
    }

    @Override
    public final int getLayoutId() {
        // The base class inflates this layout, so it has to contain the banner container used
        // above.
        return R.layout.fragment_audios_view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        // AndroidUtil.cast converts the wildcard list to the element type the adapter constructor
        // takes.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(list));
    }


    @Override
    public final void onLoadAudios() {

        // With no connection, only a snackbar appears; the refresh indicator and the request are
        // skipped.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        // The indicator turns on only after the connection check. addDisposable is given the
        // subscription on subscribe, and the map step runs before results move to the main thread.
        // The doFinally action runs after success, error or disposal alike.
        swipeRefresh.setRefreshing(true);

        // Load the genre's songs; results arrive on the UI scheduler
        ApiServices.audio.getPopular(1, 1000, 1).doOnSubscribe(this::addDisposable)
                .map(new FragmentMapper(this, 9))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new FragmentListener(this, 11))
                .subscribe(new ResultCallback(this, 14), AndroidUtil.handleError(getActivity()));
    }
}
