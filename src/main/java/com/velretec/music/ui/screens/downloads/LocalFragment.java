/*
 * Builds the downloads screen: it inflates fragment_local, sends the toolbar's navigation click to
 * the activity's back handling, and attaches a LocalPagerAdapter to the view pager. The adapter
 * gets the child fragment manager, so its pages are tied to this fragment's lifecycle.
 */
package com.velretec.music.ui.screens.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;

import adapters.LocalPagerAdapter;

public class LocalFragment extends Fragment {
    public static final int defaultValue = 0;
    public LocalPagerAdapter pagerAdapter;
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_local, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }
        pagerAdapter = new LocalPagerAdapter(getChildFragmentManager());
        final ViewPager viewPager;
            // The layout must contain R.id.pager, otherwise the calls below throw.
            viewPager = view.findViewById(R.id.pager);

        // Keeps up to two pages on each side of the current one alive off screen, so nearby tabs
        // are not rebuilt on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        return view;
    }
}
