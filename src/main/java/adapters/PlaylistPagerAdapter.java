/*
 * Supplies a one-page pager whose only page is the signed-in user's playlist list.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.playlist.PlaylistsFragment;

import settings.AppConfig;

/**
 * Page of PlayListPageFragment: the current user's playlists.
 */
public class PlaylistPagerAdapter extends FragmentPagerAdapter {

    public PlaylistPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed; any others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The user id is read when the page is created, so the page keeps the id from that moment.
        args.putInt("user_id", AppConfig.getUserId());
        Fragment page = new PlaylistsFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
