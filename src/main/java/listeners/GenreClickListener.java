/*
 * Click handler that picks its behavior from kind. With kind 0, target must be a
 * GenreQueriesFragment and payload the query string: the fragment runs a genre search when a
 * connection exists, and otherwise a no-internet toast is shown. Any other kind passes target,
 * activity, payload and the clicked view to AudioBottonSheet.onSaveLocalClick. The three objects
 * are untyped, so the caller has to supply types that match the kind.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.screens.search.GenreQueriesFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;

import java.util.Objects;

public final class GenreClickListener implements View.OnClickListener {
   // 0: genre query click, otherwise: save-local click in the audio sheet
   public final int kind;
   
   public GenreClickListener(final Object target, final Activity activity, final Object payload, final int kind) {
      this.kind = kind;
      this.target = target;
      this.activity = activity;
      this.payload = payload;
   }
   
   public final Object target;
   public final Activity activity;
   public final Object payload;

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
         default:
            // The casts run at click time, not in the constructor, so arguments of the wrong type
            // only throw ClassCastException once the view is tapped.
            AudioBottonSheet.onSaveLocalClick((BaseSong) this.target, this.activity, (Dialog) this.payload, v);
            break;
         case 0:
            final GenreQueriesFragment fragment = (GenreQueriesFragment) this.target;
            final Activity activity = this.activity;
            final String query = (String) this.payload;
            LinearLayout linearLayout = GenreQueriesFragment.genreContainer;
            // Throws NullPointerException if this listener was built with a null target for kind
            // 0.
            Objects.requireNonNull(fragment);
            // Connectivity is checked on every click, so searchGenre is only called while
            // AndroidUtil.hasConnection returns true.
            if (AndroidUtil.hasConnection()) {
               fragment.searchGenre(activity, query);
            } else {
               Toast.makeText(activity, activity.getString(R.string.no_internet), 0).show();
            }
            break;
      }
      
   }
}
