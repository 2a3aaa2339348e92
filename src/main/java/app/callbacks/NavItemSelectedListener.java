package app.callbacks;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation (kind 4): a tapped item opens the destination with the item's id, with the
 * shared arguments, once on top of the start destination.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final NavController navController;
    public final Bundle args;
    public final int kind;

    public NavItemSelectedListener(NavController navController, Bundle args, int kind) {
        this.navController = navController;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true)
                .setPopUpTo(navController.getGraph().getStartDestination(), false).build();
        navController.navigate(item.getItemId(), args, options);
        return true;
    }
}
