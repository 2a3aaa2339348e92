/*
 * Builds the search screen's tabs. getItem maps a position to a new query fragment, and
 * getPageTitle reads the matching entry of TITLES. The length of TITLES also sets the page count.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velretec.music.ui.screens.search.ArtistQueriesFragment;
import com.velretec.music.ui.screens.search.GenreQueriesFragment;
import com.velretec.music.ui.screens.search.PlaylistsQueriesFragment;
import com.velretec.music.ui.screens.search.PopularQueriesFragment;

/**
 * Tabs of the search screen: popular, artist and genre queries, then the chart playlists.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles pair with getItem's cases by index, so reordering one means reordering the other.
     */
    public static final String[] TITLES = {"Популярное", "Артисты", "Жанры", "Плейлисты"};

    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PopularQueriesFragment();
            case 1:
                return new ArtistQueriesFragment();
            case 2:
                return new GenreQueriesFragment();
            // Position 3, and any position past it, gets the chart playlists tab.
            default:
                return new PlaylistsQueriesFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This indexes TITLES directly, so a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
