/*
 * Shows popular tracks for genre 20 as a song list with a banner ad, reusing the list, refresh and
 * disposal handling of BaseAudiosFragment. onCreateView adds the banner to the view the base class
 * inflates. onLoadAudios runs the fetch. A non-empty result is saved to the genre database. On the
 * main thread the first result creates the adapter, and later ones are inserted when they are long
 * enough. The refresh spinner stops after a result or an error, and when offline a snackbar is
 * shown instead.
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
import androidx.appcompat.widget.PopupMenu;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.Audio;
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
import java.util.Vector;

@SuppressLint("CheckResult")
public class AlternativeFragment extends BaseAudiosFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public PopupMenu onCreatePopupMenu(View view, int position, BaseSong song) {
        // findItem relies on the base popup containing item_delete; if it is absent, setVisible
        // throws.
        final PopupMenu popup = super.onCreatePopupMenu(view, position, song);

        // Only the visibility changes, so the base menu's other entries keep working unchanged.
        popup.getMenu().findItem(R.id.item_delete).setVisible(false);
        return popup;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ad_container_view must exist in the layout the base class inflated; otherwise the adView
        // calls below throw.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final BannerAdView adView = view.findViewById(R.id.ad_container_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        final int adWidth = 320;
        // The 320 width and the app context go to stickySize before loadAd, so the request carries
        // that size.
        adView.setAdSize(BannerAdSize.stickySize(App.context, adWidth));
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // All callbacks just log; ad success or failure has no effect on loading or showing songs.
        adView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.d("banner", "onAdLoaded: !");

            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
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
                // A null ImpressionData is logged as an empty string rather than being
                // dereferenced.
                String impressionData2 = (impressionData == null) ? "" : impressionData.getRawData();
                Log.d("banner", "onImpression: " + impressionData2);


            }
        });

        return view;
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout, which the ad lookup in onCreateView depends on.
        return R.layout.fragment_audios_view;
    }

    @Override
    public SongAdapter onCreateAdapter(List<? extends BaseSong> items) {
        // The wildcard list is passed through AndroidUtil.cast to fit the SongListAdapter
        // constructor.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(items));
    }

    @Override
    public void onLoadAudios() {
        super.onLoadAudios();
        // Without a connection the request is skipped, the spinner stays off and only a snackbar
        // is shown.
        if (AndroidUtil.hasConnection()) {
            refreshLayout.setRefreshing(true);
            // The id 20 appears twice, as the first getPopular argument and as the
            // addAudiosToGenreDb key; keep them equal. The subscription goes to addDisposable, so
            // the base fragment can dispose of it.
            ApiServices.audio
                    .getPopular(20, 1000, 1).doOnSubscribe(this::addDisposable)
                    .map(exploreBlock -> {
                        // This runs upstream of observeOn, so the save uses the request's thread.
                        // An empty result skips the save and emits a fresh empty Vector instead.
                        if (exploreBlock.size() != 0) {
                            addAudiosToGenreDb(exploreBlock, 20);

                            return exploreBlock;
                        } else return new Vector<Audio>();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(items -> {
                        // With no adapter yet, one is created. Otherwise insertItems runs only
                        // when the new size is at least the current count: 8 shown and 7 fetched
                        // gives 7 < 7, skipped; 8 fetched gives 7 < 8, inserted.
                        if (adapter == null) createAdapter(items); else if (adapter.getItemCount() - 1 < items.size()) {
                            adapter.insertItems(items);
                            Log.d("AudiosFrag", "SongGenre " + String.valueOf(items.size()));
                        }

                        // Stops the spinner whether or not rows were added.
                        refreshLayout.setRefreshing(false);
                    })
                    .doOnError(throwable -> refreshLayout.setRefreshing(false))
                    .subscribe(

                            ___ -> {
                                // The list is not used here; doOnNext already handled it.
                                refreshLayout.setRefreshing(false);
                            },
                            AndroidUtil.handleError(getActivity())
                    );
        } else {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
        }
    }




}
