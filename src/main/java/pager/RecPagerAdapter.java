package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.audios.AudiosRecFragment;
import com.velretec.music.ui.screens.playlist.PlaylistRecSongsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistWeekSongsFragment;

import settings.AppConfig;

/**
 * Pages of the for-you mix screen (algoritm.RecFragment): the mix tracks for the current
 * user, then the mix as a playlist, then the playlist of the
 * week. Every page gets an argument Bundle, which the pages
 * read in onCreate.
 */
public class RecPagerAdapter extends FragmentPagerAdapter {

    public RecPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment page;
        switch (position) {
            case 0:
                args.putInt("user_id", AppConfig.getUserId());
                page = new AudiosRecFragment();
                break;
            case 1:
                page = new PlaylistRecSongsFragment();
                break;
            default:
                page = new PlaylistWeekSongsFragment();
                break;
        }
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
