/*
 * Shows a list of songs from the audio API's getPopular call, made with the fixed arguments 18,
 * 1000 and 1, beneath a sticky banner ad. The base fragment inflates the layout named by
 * getLayoutId. It then drives onLoadAudios and onCreateAdapter. This class supplies the request,
 * the layout and a SongListAdapter, and hides the delete entry in each song's popup menu. Loading
 * is asynchronous: the refresh indicator goes on before the request and off in doFinally, whether
 * a list or an error arrives.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.List;

@SuppressLint("CheckResult")
public class OtherFragment extends BaseAudiosFragment {
    /**
     * Public constant fixed at 0; nothing in this class reads it.
     */
    public static final int GENRE_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as contributing to the options menu, so the host activity asks it for
        // menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, int index, BaseSong song) {
        // Keeps every entry the base class builds for the tapped song, then hides delete, so songs
        // in this list cannot be removed from here.
        PopupMenu popup = super.onCreatePopupMenu(view, index, song);
        popup.getMenu().findItem(R.id.item_delete).setVisible(false);
        return popup;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner lookup below needs the base class to have inflated fragment_audios_view,
        // which must contain ad_container_view.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Each callback only writes a debug log under the tag "banner"; no ad event changes the
        // fragment's state or the song list.
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.d("banner", "onAdLoaded: !");
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError adRequestError) {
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
            public void onImpression(final ImpressionData impressionData) {
                // A null impression payload is logged as an empty string rather than dereferenced.
                String data = impressionData == null ? "" : impressionData.getRawData();
                Log.d("banner", "onImpression: " + data);
            }
        });

        return root;
    }

    @Override
    public final void onLoadAudios() {
        // The base class's loading step runs first; with no connection, only a snackbar follows
        // and no request is made.
        super.onLoadAudios();
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        // The indicator is switched on only after the connectivity check passes, so the early
        // return never leaves it spinning.
        refreshLayout.setRefreshing(true);
        // doOnSubscribe gives the subscription to addDisposable for tracking. The map only widens
        // the response to List<? extends BaseSong>. observeOn delivers the result on the main
        // thread, because setAudios and the error handler both touch the UI.
        api.ApiServices.audio.getPopular(18, 1000, 1).doOnSubscribe(this::addDisposable)
                .map(response -> {
                    List<? extends BaseSong> list = response;
                    return list;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .doFinally(() -> refreshLayout.setRefreshing(false))
                .subscribe(this::setAudios, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> songs) {
        // AndroidUtil.cast turns the wildcard list into the element type that SongListAdapter's
        // constructor takes.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(songs));
    }
}
