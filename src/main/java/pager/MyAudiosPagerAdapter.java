/*
 * Single-page adapter that creates an AudiosMyFragment carrying the stored user id and name as
 * arguments; only the page on screen is resumed.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.audios.AudiosMyFragment;

import settings.AppConfig;

/**
 * Page of MyAudiosFragment: the current user's tracks.
 */
public class MyAudiosPagerAdapter extends FragmentPagerAdapter {

    public MyAudiosPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Both values are read when the page is created. With no login stored, user_id is -1 and
        // the name is the stored first name, which is empty by default.
        args.putInt("user_id", AppConfig.getUserId());
        args.putString("username", AppConfig.getUserName());
        Fragment page = new AudiosMyFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
