package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.audios.AudiosFragment;

import settings.AppConfig;

/**
 * Page of the home tab: the current user's tracks, shown as the home list (header, download
 * state). The page gets the argument Bundle it reads in onCreate.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("user_id", AppConfig.getUserId());
        args.putString("username", AppConfig.getUserName());
        args.putBoolean("home", true);
        Fragment page = new AudiosFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
