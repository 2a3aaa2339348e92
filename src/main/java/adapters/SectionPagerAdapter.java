/*
 * Builds the collection screen's five tabs. getItem picks a new fragment for the position, then
 * attaches the same user-id arguments to whichever fragment was picked. getPageTitle reads TITLES,
 * whose length also sets the page count.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.genre.GenreFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.view.TestingFragment;
import com.velretec.music.ui.screens.view.ViewFragment;

import settings.AppConfig;

/**
 * Tabs of the collection screen: the user's playlists, friends, genres, mixes and charts. Every
 * page gets an argument Bundle with the current user's id, which the pages read in onCreate.
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles pair with getItem's cases by index, so adding a title adds a page that falls into
     * the default branch.
     */
    public static final String[] TITLES = {"Плейлисты", "Друзья", "Жанры", "Миксы", "Чарты"};

    public SectionPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page;
        switch (position) {
            case 0:
                page = new PlaylistsFragment();
                break;
            case 1:
                page = new FriendsFragment();
                break;
            case 2:
                page = new GenreFragment();
                break;
            case 3:
                page = new TestingFragment();
                break;
            // Position 4, and any position past it, lands here.
            default:
                page = new ViewFragment();
                break;
        }
        // The arguments are built after the switch, so every branch gets the same user id without
        // repeating the code.
        Bundle args = new Bundle();
        args.putInt("user_id", AppConfig.getUserId());
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
