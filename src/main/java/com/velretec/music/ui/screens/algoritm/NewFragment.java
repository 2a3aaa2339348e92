/*
 * Builds a tabbed screen: it inflates the home layout, makes its toolbar the hosting activity's
 * action bar and attaches a NewPagerAdapter to the ViewPager. The adapter gets the child fragment
 * manager, so its pages belong to this fragment's lifecycle. The download button is published
 * through a static field that holds the button of the most recently created view, and its click
 * does nothing.
 */
package com.velretec.music.ui.screens.algoritm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.velretec.music.R;

import java.util.Objects;

import pager.NewPagerAdapter;

public class NewFragment extends Fragment {

    public NewPagerAdapter pagerAdapter;
    public static ExtendedFloatingActionButton downloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home ,container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        pagerAdapter = new NewPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = root.findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one alive, so with three tabs none is
        // destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        Objects.toString(pagerAdapter);
        downloadButton = root.findViewById(R.id.download);
        ExtendedFloatingActionButton DoneButton = root.findViewById(R.id.done);
        downloadButton.setOnClickListener(new EmptyClickListener());
        return root;
    }
}
