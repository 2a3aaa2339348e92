/*
 * Presents songs from the popular-audio API for one fixed request and loads a banner ad into the
 * fragment's view. It fills in BaseAudiosFragment hooks: onLoadAudios fetches and delivers songs
 * to onAudiosLoaded on the main thread, getLayoutId gives the shared audios layout, and
 * onCreateAdapter wraps songs in a SongListAdapter. Popups reuse the base menu without its delete
 * item.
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

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lint's check on ignored results is suppressed because subscribe's Disposable is discarded; the
 * subscription reaches addDisposable through doOnSubscribe.
 */
@SuppressLint("CheckResult")
public class EthnicFragment extends BaseAudiosFragment {
 @Override
 public final void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // Registers the fragment for options-menu callbacks.
  setHasOptionsMenu(true);
 }
 @Override
 public final PopupMenu onCreatePopupMenu(View view, int position, BaseSong song) {
  final PopupMenu menu = super.onCreatePopupMenu(view, position, song);
  // Relies on item_delete being in the base menu, since findItem yields null otherwise; delete is
  // hidden for every song here.
  menu.getMenu().findItem(R.id.item_delete).setVisible(false);
  return menu;
 }
 @Override
 public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
  final View v = super.onCreateView(inflater, container, savedInstanceState);
  // The view from super.onCreateView must include ad_container_view, or the ad setup fails on
  // null.
  final BannerAdView ad = v.findViewById(R.id.ad_container_view);
  ad.setAdUnitId("YOUR_AD_UNIT_ID");
  // Sticky banner size with 320 as the width, using the application context.
  ad.setAdSize(BannerAdSize.stickySize(App.context, 320));
  AdRequest adRequest = new AdRequest.Builder().build();
  ad.loadAd(adRequest);
  ad.setBannerAdEventListener(new BannerAdEventListener() {
    @Override
    public void onAdLoaded() {
     Log.d("banner", "onAdLoaded: !");
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
     Log.d("banner", "onAdFailedToLoad: " + error);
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
     // An absent impression is logged as an empty string.
     String data = (impressionData == null ? "" : impressionData.getRawData());
     Log.d("banner", "onImpression: " + data);

    }
   });
  return v;
 }
 @Override
 public final void onLoadAudios() {
  super.onLoadAudios();
  // Without a connection the user sees a snackbar and no request is made, so the spinner is never
  // started.
  if (!AndroidUtil.hasConnection()) {
   AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
   return;
  }
  refreshLayout.setRefreshing(true);
  // addDisposable receives the subscription, observeOn runs onAudiosLoaded and the error handler
  // on the main thread, and doFinally resets the spinner on any outcome.
  ApiServices.audio.getPopular(13, 1000, 1).doOnSubscribe(this::addDisposable)
   .observeOn(AndroidSchedulers.mainThread())
   .doFinally(() -> refreshLayout.setRefreshing(false))

   .subscribe(songs -> onAudiosLoaded(songs), AndroidUtil.handleError(getActivity()));
 }
 @Override
 public final int getLayoutId() {
  return R.layout.fragment_audios_view;
 }
 @Override
 public final SongAdapter onCreateAdapter(List<? extends BaseSong> items) {
  // The list passes through AndroidUtil.cast to match the SongListAdapter constructor's parameter
  // type.
  return new SongListAdapter(getActivity(), AndroidUtil.cast(items));
 }
 public final static int DEFAULT_INDEX = 0;
}
