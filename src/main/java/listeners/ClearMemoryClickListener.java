/*
 * Turns a click on a friend row into navigation. The clicked view's adapter position selects the
 * User. Its id, photo, display name and a counters flag are packed into a Bundle for the friend
 * audios destination.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.ui.screens.friends.FriendsFragment;

/**
 * Friend row click (kind 0, the only one; FriendsFragment): opens the friend's tracks and
 * playlists page with the profile header.
 */
public final class ClearMemoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClearMemoryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FriendsFragment fragment = (FriendsFragment) target;
        int position = fragment.recyclerView.getChildAdapterPosition(view);
        // The position is -1 when the view is no longer bound to an item, for example while it is
        // being removed, so the click is ignored.
        if (position == -1) return;
        User friend = (User) fragment.friendAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", friend.id);
        // Prefers photo_200 and falls back to photo_50 when it is null.
        bundle.putString("photo", friend.photo_200 != null ? friend.photo_200 : friend.photo_50);
        bundle.putString("username", friend.toString());
        bundle.putBoolean("toolbar_counters", true);
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_audios_friends, bundle, null);
    }
}
