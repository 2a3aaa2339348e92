package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.audios.AudiosOpenFragment;
import com.velretec.music.ui.screens.playlist.PlaylistOpenSongsFragment;

import settings.AppConfig;

/**
 * Pages of the discoveries mix screen (algoritm.OpenFragment): the mix tracks for the current
 * user, then the mix as a playlist. Every page gets an argument Bundle, which the pages
 * read in onCreate.
 */
public class OpenPagerAdapter extends FragmentPagerAdapter {

    public OpenPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment page;
        switch (position) {
            case 0:
                args.putInt("user_id", AppConfig.getUserId());
                page = new AudiosOpenFragment();
                break;
            default:
                page = new PlaylistOpenSongsFragment();
                break;
        }
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
