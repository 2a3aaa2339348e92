/*
 * Builds a tabbed screen on the home layout with a RecPagerAdapter, using the child fragment
 * manager so the pages are owned by this fragment. The toolbar becomes the action bar, and a
 * static field holds the download button of the latest view, so older references are overwritten.
 * Clicking that button asks a new BaseAudiosFragment to download audios for the current activity.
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
import com.velretec.music.ui.base.BaseAudiosFragment;

import java.util.Objects;

public class RecFragment extends Fragment  {

    public pager.RecPagerAdapter pagerAdapter;
    public static ExtendedFloatingActionButton downloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home ,container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // A host that is not an AppCompatActivity fails this cast; a null activity makes the next
        // call throw.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        pagerAdapter = new pager.RecPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = root.findViewById(R.id.pager);
        // Up to two pages on each side of the current page are kept alive rather than being
        // recreated.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        Objects.toString(pagerAdapter);
        downloadButton = root.findViewById(R.id.download);
        ExtendedFloatingActionButton DoneButton = root.findViewById(R.id.done);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseAudiosFragment().downloadAudios(getActivity());
            }
        });
        return root;
    }
}
