/*
 * Shows the playlists screen. It reuses the settings layout, installs the toolbar as the action
 * bar with an up arrow, a playlists title and no elevation, and puts a PlaylistsFragment into the
 * content container. Pressing up finishes the activity.
 */
package com.velretec.music.ui.screens.playlist;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velretec.music.R;

import app.ui.ThemedActivity;

public class PlayListActivity extends ThemedActivity {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// The getSupportActionBar calls below depend on this having installed an action bar from
		// the toolbar field.
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.item_playlists);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0.0F);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace swaps out whatever fragment is already in R.id.content, so running onCreate
		// again does not stack a second list.
		transaction.replace(R.id.content, new PlaylistsFragment());
		transaction.commit();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// After finishing, the item still goes to super, and super's result is returned.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
