/*
 * Binds the avatar and name fields of FriendRecAdapter.ViewHolder to the user_avatar and
 * user_fullname views of an inflated row.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class FriendRecAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FriendRecAdapter$ViewHolder_ViewBinding(FriendRecAdapter.ViewHolder viewHolder, View view) {
        // Each lookup fails with the quoted field description if the view is missing or has
        // another type.
        viewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.user_avatar, "field 'avatar'", ImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.user_fullname, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
