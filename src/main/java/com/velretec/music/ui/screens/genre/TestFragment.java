/*
 * Shows a list of recommended songs from the audio API with a sticky banner ad, built on
 * BaseViewAudiosFragment and the fragment_recommendations layout. onCreateView loads the banner
 * into the inflated view. The base class triggers onLoadAudios, which checks the connection and
 * then requests recommendations. The response is mapped, moved to the main thread and passed to a
 * consumer bound to this fragment. newAdapter wraps the songs in a SongMenuAdapter, and each
 * song's popup menu hides its delete entry.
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
import com.velretec.music.ui.adapters.SongAdapterMenu;
import com.velretec.music.ui.adapters.SongMenuAdapter;
import com.velretec.music.ui.base.BaseViewAudiosFragment;
import com.velretec.music.utils.AndroidUtil;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import handlers.ResponseHandler;

import java.util.List;

import tasks.FragmentTask;

import operators.FragmentOperator;

import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class TestFragment extends BaseViewAudiosFragment {

    public static final int position = 0;

    @Override
    public final void onCreate(Bundle data) {
        super.onCreate(data);
        // Lets Android call this fragment's options-menu hooks.
        setHasOptionsMenu(true);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, int i, BaseSong absMusic) {

        PopupMenu menu = super.onCreatePopupMenu(view, i, absMusic);
        // Every entry from the base popup stays except delete, so a recommended song cannot be
        // removed from this screen.
        menu.getMenu().findItem(R.id.item_delete).setVisible(false);
        return menu;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);

        // fragment_recommendations must include ad_container_view, or findViewById returns null
        // and the calls below throw.
        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // 320 dp wide sticky banner measured with the application context.
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is registered after loadAd, and each callback only writes to the "banner"
        // log tag.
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
                // Null impression data is logged as an empty string rather than calling
                // getRawData.
                Log.d("banner", "onImpression: " + ((impressionData == null) ? "" : impressionData.getRawData()));
            }
        });
        return root;
    }

    @Override
    public final int getLayoutId() {
        // Unlike an audio list layout, this recommendations layout is what the base class
        // inflates, so it has to carry the banner container.
        return R.layout.fragment_recommendations;
    }

    @Override
    public final SongAdapterMenu newAdapter(List<? extends BaseSong> list) {
        // AndroidUtil.cast narrows the wildcard list to the element type the SongMenuAdapter
        // constructor takes.
        return new SongMenuAdapter(getActivity(), AndroidUtil.cast(list));
    }

    @Override
    public final void onLoadAudios() {
        // With no network, a snackbar is shown and the method returns before the indicator or the
        // request starts.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        // The indicator starts only after the connection check. The map step runs before observeOn
        // moves results to the main thread, and the doFinally action runs on completion, error or
        // disposal.
        swipeRefresh.setRefreshing(true);

        // Load the recommended songs; results arrive on the UI scheduler
        ApiServices.audio.getRecommendedAudios()
                .map(new FragmentOperator(this, 14))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new FragmentTask(this, 13))
                .subscribe(new ResponseHandler(this, 18), AndroidUtil.handleError(getActivity()));
    }
}
