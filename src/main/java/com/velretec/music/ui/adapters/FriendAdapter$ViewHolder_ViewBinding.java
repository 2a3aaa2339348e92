/*
 * Fills the friend row holder's avatar and name fields from the inflated row by view id; a lookup
 * fails, naming the quoted field, if the view is missing or of another type.
 */
package com.velretec.music.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder viewHolder, View view) {
        viewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.user_avatar, "field 'avatar'", ImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.user_fullname, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
