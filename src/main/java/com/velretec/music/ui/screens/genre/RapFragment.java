/*
 * Shows one genre screen: a song list fetched from the audio API, a text field filled from the "q"
 * fragment argument, and a sticky banner ad. onCreate reads the argument before onCreateView
 * copies it into the field and starts the ad load. onLoadAudios, which the base class triggers,
 * sends a request whose results pass through a map step, move to the main thread and reach a
 * consumer bound to this fragment. onCreateAdapter wraps the loaded songs in a SongListAdapter,
 * and each song's popup menu hides its delete entry.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import handlers.RequestHandler;
import handlers.ResponseHandler;

import java.util.List;

import callbacks.FragmentCallback;
import api.ApiServices;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public class RapFragment extends BaseAudiosFragment {
    /**
     * Set in onCreate from the "q" argument and read in onCreateView, which Android calls after
     * onCreate, so the field is filled by the time the view is built.
     */
    public String query;
    public static final int position = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // getArguments() returns null when the fragment was created without a Bundle, so the
        // caller has to supply one; a Bundle without "q" gives a null query and an empty input
        // field.
        query = getArguments().getString("q");
        setHasOptionsMenu(true);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View view, int i, BaseSong absMusic) {
        PopupMenu popupMenu = super.onCreatePopupMenu(view, i, absMusic);

        // Keeps every entry the base menu builds and hides only delete, so a song in this list
        // cannot be removed from here.
        popupMenu.getMenu().findItem(R.id.item_delete).setVisible(false);
        return popupMenu;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = super.onCreateView(inflater, container, bundle);
        // The layout from getLayoutId must contain an EditText with this id, or findViewById
        // returns null and setText throws.
        EditText editText = root.findViewById(R.id.inputType);
        editText.setText(query);

        BannerAdView mAdView = root.findViewById(R.id.ad_container_view);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // The sticky banner is 320 dp wide and is sized with the application context, not the
        // hosting activity.
        mAdView.setAdSize(BannerAdSize.stickySize(App.context, 320));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after loadAd is called, and every callback below only writes to
        // the "banner" log tag without changing the screen.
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
                // Impression data can arrive as null, in which case an empty string is logged
                // instead of calling getRawData.
                Log.d("banner", "onImpression: " + ((impressionData == null) ? "" : impressionData.getRawData()));
            }
        });
        return root;
    }

    @Override
    public final int getLayoutId() {
        // The base class inflates this layout, so it has to provide both inputType and
        // ad_container_view.
        return R.layout.fragment_audios_view;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        // AndroidUtil.cast turns the wildcard list into the element type the SongListAdapter
        // constructor takes.
        return new SongListAdapter(getActivity(), AndroidUtil.cast(list));
    }


    @Override
    public final void onLoadAudios() {
        // The base loading step runs before the connection check, so it runs even when the method
        // then shows the no-connection snackbar and returns without a request.
        super.onLoadAudios();

        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }

        // The indicator is turned on only once the connection check passes. The request subscribes
        // through addDisposable, so the fragment holds the subscription. The map step runs before
        // the switch to the main thread, and the doFinally action runs on success, error or
        // disposal alike.
        refreshLayout.setRefreshing(true);

        // Load the genre's songs; results arrive on the UI scheduler
        ApiServices.audio.getPopular(3, 1000, 1).doOnSubscribe(this::addDisposable)
                .map(new ResponseHandler(this, 17))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new RequestHandler(this, 13))
                .subscribe(new FragmentCallback(this, 15), AndroidUtil.handleError(getActivity()));
    }

}
