/*
 * Shows songs for genre id 6 on a BaseAudiosFragment screen with a banner ad, and hides the delete
 * entry in each song's popup menu. The base class calls onLoadAudios to fetch, onCreateAdapter to
 * build the list and onCreatePopupMenu for per-song menus. This class adjusts the menu that the
 * base builds rather than making its own. Its loader calls super.onLoadAudios first and drives
 * refreshLayout.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class InstrumentalFragment extends BaseAudiosFragment {

    public static final int DEFAULT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public PopupMenu onCreatePopupMenu(View v, int pos, BaseSong data) {
        PopupMenu popupMenu = super.onCreatePopupMenu(v, pos, data);
        Menu menu = popupMenu.getMenu();
        // The menu built by the base class must contain item_delete, because findItem returns null
        // otherwise and setVisible would throw. Hiding the item, rather than removing it, keeps it
        // in the menu.
        menu.findItem(R.id.item_delete).setVisible(false);
        return popupMenu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audios_view;
    }

    @Override
    public SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        return new SongListAdapter(getActivity(), AndroidUtil.cast(audios));
    }

    @Override
    public void onLoadAudios() {
        // super.onLoadAudios runs even when offline, because it is called before the connection
        // check below.
        super.onLoadAudios();
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        refreshLayout.setRefreshing(true);
        // doOnSubscribe hands the subscription to addDisposable, and doFinally runs onItemsPreLoad
        // once per request, whether it succeeds or fails.
        ApiServices.audio.getPopular(
                6,
                1000,
                1
        ).doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onItemsPreLoad)
                .subscribe(this::onItemsLoad, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The banner is configured after the base class inflates fragment_audios_view, so that
        // layout must contain ad_container_view; otherwise findViewById returns null and the calls
        // below throw.
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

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
                // Null impression data logs an empty suffix instead of calling getRawData.
                Log.d("banner", "onImpression: " + (impressionData == null ? "" : impressionData.getRawData()));
            }
        });

        return root;
    }
}
