package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.downloads.LocalSongsFragment;
import com.velretec.music.ui.screens.downloads.OfflineAudiosFragment;

/**
 * Pages of the offline "local mode" screen: the device's songs, then the tracks saved in the app.
 */
public final class LocalPagerAdapter extends FragmentPagerAdapter {

    public LocalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) return OfflineAudiosFragment.newInstance();
        Fragment fragment = new LocalSongsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
