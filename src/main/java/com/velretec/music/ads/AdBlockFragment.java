/*
 * Shows a screen with the user's ID and a referral entry, both clickable. onCreateView inflates
 * fragment_ad_block, and onViewCreated sets up the toolbar with an up arrow, makes this fragment
 * the click listener of both views and fills in the ID label. onClick either shares a store link
 * carrying the user ID or passes the ID to AndroidUtil.copyText. When AndroidUtil.hasConnection
 * reports false, neither runs and a no-internet snackbar is shown instead.
 */
package com.velretec.music.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ToggleClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import java.util.Locale;
import java.util.concurrent.Executors;

public class AdBlockFragment extends BaseFragment implements View.OnClickListener {

    public static final int
            zeroValue = 0;

    public AdBlockFragment() {}

    @Override
    public final void onClick(View view) {
        // The connection check guards both views, so offline neither sharing nor copying runs.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), getString(R.string.no_internet));
        } else {
            try {
                final int id = view.getId();
                // Dispatch is by view ID; a click from any other view does nothing.
                if (id == R.id.referral) {
                    // The shareApp string resource is formatted with two arguments: the user ID as
                    // text and the store listing URL for this package.
                    AndroidUtil.shareApp(getContext(), getString(R.string.shareApp, String.valueOf(AppConfig.userId()), "https://play.google.com/store/apps/details?id=com.velretec.music"));
                } else if (id == R.id.user_id) {
                    AndroidUtil.copyText(getActivity(), String.valueOf(AppConfig.userId()));
                }
            } catch (Exception e) {
                // Any exception from sharing or copying is shown as a short toast of its toString
                // instead of propagating.
                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Toolbar setup runs only if the layout has one, and getSupportActionBar is checked again
        // after setSupportActionBar because it may still return null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // getDimension returns pixels, already scaled for the screen density.
                getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
            }
            toolbar.setNavigationOnClickListener(new ToggleClickDispatcher(this, 1));
        }

        Executors.newSingleThreadExecutor();

        // These lookups are not null-checked, so the layout must contain referral and user_id for
        // the listeners below to attach.
        final ConstraintLayout referral = view.findViewById(R.id.referral);
        final TextView user_id = view.findViewById(R.id.user_id);
        final TextView state = view.findViewById(R.id.state_ad_block);
        final TextView countReferral = view.findViewById(R.id.countReferral);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        final ProgressBar progressBarCountReferral = view.findViewById(R.id.progressBarCountReferral);

        referral.setOnClickListener(this);
        user_id.setOnClickListener(this);

        // Locale.ROOT keeps the label format independent of the device locale; for user ID 42 it
        // reads "ID: 42".
        user_id.setText(String.format(Locale.ROOT, "ID: %s", AppConfig.userId()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ad_block, container, false);
    }

}
