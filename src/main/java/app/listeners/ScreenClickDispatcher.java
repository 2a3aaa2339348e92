/*
 * Runs one action on a click, chosen by the id fixed at construction: navigating home from audio
 * info, copying a friend's user id, opening the app's web page, or toggling the video controls.
 * Each branch casts the untyped target to the type it needs, so the id and the target type must
 * match.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.ui.screens.audioInfo.AudioInfoFragment;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.support.FullscreenVideoActivity;
import com.velretec.music.utils.AndroidUtil;

/**
 * Click listener whose id picks the action and the type the target is cast to.
 */
public final class ScreenClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ScreenClickDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 1:
                // Navigates to the home destination with no arguments and no navigation options.
                NavHostFragment.findNavController((AudioInfoFragment) target).navigate(R.id.item_home, null, null);
                break;
            case 2: {
                AudiosFriendsFragment fragment = (AudiosFriendsFragment) target;
                // userId2 is copied as its decimal text.
                AndroidUtil.copyId(fragment.requireContext(), String.valueOf(fragment.userId2));
                break;
            }
            case 4:
                AndroidUtil.browse((AboutActivity) target, "https://studio.example/app/");
                break;
            // Any id other than 1, 2 and 4 reaches this branch.
            default: {
                // id 5: a tap on the video shows or hides the controls.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) target;
                // The flag is flipped first, and the container follows the new value, so the two
                // stay in step; GONE also removes the container from layout.
                activity.controlsVisible = !activity.controlsVisible;
                activity.videoContainer.setVisibility(activity.controlsVisible ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
