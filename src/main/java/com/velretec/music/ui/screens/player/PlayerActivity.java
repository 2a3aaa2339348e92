/*
 * Hosts the now-playing screen. onCreate inflates the player layout, adjusts the status bar icons
 * and attaches a pager whose adapter has a single page, a fresh NowPlayingFragment. Going back
 * plays a slide-out exit animation before the activity finishes. A result with request code 1001
 * either refreshes the downloaded audio list through BaseAudiosFragment or, when the result is not
 * OK, shows a short error toast.
 */
package com.velretec.music.ui.screens.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.ThemedActivity;

import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.StatusBar;

public class PlayerActivity extends ThemedActivity {
    /**
     * Public and assigned only in onCreate, so it is null until that call has run.
     */
    public PlayerPagerAdapter mPageChooserAdapter;

    /**
     * Fixed-size adapter: because getCount returns 1, the pager only ever asks getItem for
     * position 0.
     */
    public static final class PlayerPagerAdapter extends FragmentPagerAdapter {
        public PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Creates the page fragment for the given position.
		@Override
        public final Fragment getItem(int pos) {
        	MainActivity mainActivity = NowPlayingFragment.mainActivity;
        	Bundle args = new Bundle();
        	// Each call builds a new fragment with an empty argument bundle. The position is not
        	// consulted, so every position yields the same page type.
        	Fragment fragment = new NowPlayingFragment();
        	fragment.setArguments(args);
        	return fragment;
        }

        // Number of pages.
		@Override
        public final int getCount() {
            return 1;
        }
    }

    
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        StatusBar.updateStatusBarIcons(getWindow(), this);
        
        // The adapter is given the support fragment manager, which FragmentPagerAdapter uses to
        // add and reattach its page fragments.
        mPageChooserAdapter = new PlayerPagerAdapter(getSupportFragmentManager());

        ViewPager _viewPager = ((ViewPager)findViewById(R.id.pager));
        _viewPager.setAdapter(mPageChooserAdapter);
    }

    
	@Override
    public final void onBackPressed() {
        super.onBackPressed();
        
        // Replaces the default exit transition with a slide-out, while R.anim.none keeps the
        // screen underneath still.
        overridePendingTransition(R.anim.none, R.anim.slide_out);
        
        finish();
    }
    
    
	     @Override
         public final void onActivityResult(int requestCode, int resultCode, Intent data) {
             super.onActivityResult(requestCode, resultCode, data);
             // Results with any other request code only reach super.
             if(requestCode == 1001) {
                 if (resultCode == RESULT_OK) {
					BaseAudiosFragment.updateDownloadAudios();
				} else {
					Toast.makeText(this, "Ошибка удаления", Toast.LENGTH_SHORT).show();
				}
             }
         }
}
