/*
 * Inflates the local layout and fills its pager with playlist pages from PlaylistPagerAdapter.
 */
package com.velretec.music.ui.screens.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velretec.music.R;

import adapters.PlaylistPagerAdapter;

public class PlayListPageFragment extends Fragment  {

	public PlaylistPagerAdapter pagerAdapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_local, container, false);
		// The child fragment manager makes the pages belong to this fragment, not the activity, so
		// they follow this fragment's lifecycle.
		pagerAdapter = new PlaylistPagerAdapter(getChildFragmentManager());
		ViewPager pager = fragmentView.findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive off screen.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(pagerAdapter);
		return fragmentView;
	}

}
