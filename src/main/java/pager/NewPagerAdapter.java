package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.audios.AudiosNewFragment;
import com.velretec.music.ui.screens.playlist.PlaylistNewSongsFragment;

import settings.AppConfig;

/**
 * Pages of the new-music mix screen (algoritm.NewFragment): the mix tracks for the current
 * user, then the mix as a playlist. Every page gets an argument Bundle, which the pages
 * read in onCreate.
 */
public class NewPagerAdapter extends FragmentPagerAdapter {

    public NewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment page;
        switch (position) {
            case 0:
                args.putInt("user_id", AppConfig.getUserId());
                page = new AudiosNewFragment();
                break;
            default:
                page = new PlaylistNewSongsFragment();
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
