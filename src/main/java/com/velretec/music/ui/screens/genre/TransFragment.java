/*
 * Presents a genre song list from the audio API with a sticky banner ad, on top of
 * BaseAudiosAddFragment. onCreateView starts the banner load in the view inflated from
 * fragment_audios_view. onLoadAudios requests songs after a connection check. The response is
 * mapped, moved to the main thread and given to a consumer tied to this fragment, and
 * onCreateAdapter wraps the songs in a SongListAdapter.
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

import handlers.RequestHandler;

import java.util.List;

import callbacks.FragmentCallback;
import functions.FragmentFunction;
import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class TransFragment extends BaseAudiosAddFragment {

    public static final int position = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes Android call this fragment's options-menu hooks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);
        // The banner view must exist in the inflated layout. The unit id and size go in before
        // loadAd, and the listener added afterwards only logs.
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // Sticky banner 320 dp wide, sized using the application context.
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
                // When impression data is null, an empty string is logged instead of calling
                // getRawData.
                Log.d("banner", "onImpression: " + ((impressionData == null) ? "" : impressionData.getRawData()));
            }
        });
        return root;
    }

    @Override
    public final int getLayoutId() {
        // The base class inflates this layout, which has to contain ad_container_view for
        // onCreateView.
        return R.layout.fragment_audios_view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        // AndroidUtil.cast converts the wildcard list into the element type the adapter
        // constructor expects.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(list));
    }


    @Override
    public final void onLoadAudios() {

        // No connection means only a snackbar; no request is made and the indicator stays off.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        // The indicator is set only once the check passes. The subscription is handed to
        // addDisposable when made, and the map step runs before the switch to the main thread. The
        // doFinally action runs whether the request succeeds, fails or is disposed.
        swipeRefresh.setRefreshing(true);

        // Load the genre's songs; results arrive on the UI scheduler
        ApiServices.audio.getPopular(11, 1000, 1).doOnSubscribe(this::addDisposable)
                .map(new RequestHandler(this, 14))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new FragmentCallback(this, 16))
                .subscribe(new FragmentFunction(this, 18), AndroidUtil.handleError(getActivity()));
    }
}
