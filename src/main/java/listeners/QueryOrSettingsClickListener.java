/*
 * Click handler that picks its behavior from kind. With kind 0, target is an ArtistQueriesFragment
 * and payload a query string: when online it starts a background task and navigates to the search
 * results, and otherwise it shows a no-internet toast. Any other kind treats target as a
 * SettingsActivity and payload as the auto-save Switch, and stores the autoSaveTracks preference
 * according to the message permission. The untyped fields must match the kind or the casts fail on
 * click.
 */
package listeners;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.search.ArtistQueriesFragment;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AndroidUtil;

import java.util.Objects;

import auth.TaskRunnable;

import settings.AppConfig;

public final class QueryOrSettingsClickListener implements View.OnClickListener {
   
   // 0: artist query click, otherwise: auto-save switch click in settings
   public final int kind;
   
   public QueryOrSettingsClickListener(final Object target, final Activity activity, final Object payload, final int kind) {
      this.kind = kind;
      this.target = target;
      this.activity = activity;
      this.payload = payload;
   }
   
   public final Object target;
   public final Activity activity;
   public final Object payload;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            final ArtistQueriesFragment fragment = (ArtistQueriesFragment) this.target;
            final Activity activity2 = this.activity;
            final String query = (String) this.payload;
            LinearLayout linearLayout = ArtistQueriesFragment.artistsContainer;
            Objects.requireNonNull(fragment);
            if (AndroidUtil.hasConnection()) {
               // The TaskRunnable (selector 1) runs on a new thread that is not awaited, so
               // navigation below happens at once and does not wait for the task's result.
               new Thread(new TaskRunnable(activity2, query, 1)).start();
               final Bundle bundle = new Bundle();
               // The query travels to the results destination under the key "q".
               bundle.putString("q", query);
               NavHostFragment.findNavController(fragment).navigate(R.id.fragment_search_results, bundle, null);
               // Returning here skips the no-internet toast that follows.
               return;
            }
            Toast.makeText(activity2, activity2.getString(R.string.no_internet), 0).show();
            break;
         default:
            final SettingsActivity settingsActivity = (SettingsActivity) this.target;
            final Activity activity = this.activity;
            final Switch sw = (Switch) this.payload;
            final int id = SettingsActivity.DEFAULT_THEME;
            Objects.requireNonNull(settingsActivity);
            // Without the message permission the user's toggle is overridden: the permission
            // dialog is shown and autoSaveTracks is stored as false.
            if (!AndroidUtil.getMessagePermission(settingsActivity)) {
               MainActivity.showNotificationPermissionDialog(activity, false);
               AppConfig.preferences.edit().putBoolean("autoSaveTracks", false).apply();
               // Unchecks the switch so that what it shows matches the stored false value.
               sw.setChecked(false);
            } else {
               // With permission, the preference mirrors the switch's checked state after the
               // click.
               boolean isChecked = sw.isChecked();
               AppConfig.preferences.edit().putBoolean("autoSaveTracks", isChecked).apply();
            }
            break;
      }
   }
}
