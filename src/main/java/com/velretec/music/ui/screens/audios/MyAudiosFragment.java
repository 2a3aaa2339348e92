/*
 * Hosts a ViewPager whose pages come from MyAudiosPagerAdapter, built with the child fragment
 * manager so this fragment owns the pages. An offscreen limit of 2 keeps up to two neighbouring
 * pages on each side created while the user swipes.
 */
package com.velretec.music.ui.screens.audios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;

import java.util.Objects;

import pager.MyAudiosPagerAdapter;

public class MyAudiosFragment extends Fragment {

    public MyAudiosPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_audios ,container, false);
        pagerAdapter = new MyAudiosPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = root.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        Objects.toString(pagerAdapter);
        return root;
    }
}
