/*
 * Lists users in a RecyclerView: each row shows the user's toString as its name and an avatar
 * loaded from photo_50, and the user's id serves as the stable item id. Rows are inflated from
 * item_novelties, and each row view passes clicks and long clicks to the listeners held by
 * SelectableListAdapter, with its holder as the view tag.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

public final class FriendRecAdapter extends SelectableListAdapter {
    public FriendRecAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Items are cast to User, so the list given to the constructor must hold only User
        // objects.
        User user = (User) getItem(i);
        holder.name.setText(user.toString());
        if (TextUtils.isEmpty(user.screen_name)) {
        }
        if (!TextUtils.isEmpty(user.deactivated)) {
            user.deactivated.toUpperCase();
        }
        AndroidUtil.loadImage(holder.avatar, user.photo_50);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(this.inflater.inflate(R.layout.item_novelties, viewGroup, false));
    }

    @Override
    public final long getItemId(int i) {
        // The same cast applies here, and the user id becomes the row's stable id.
        return ((User) getItem(i)).id;
    }

    public class ViewHolder extends SelectableListAdapter.ListViewHolder {
        @BindView(R.id.user_avatar)
        public ImageView avatar;
        @BindView(R.id.user_fullname)
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (view != null) {
                // Storing the holder as the tag lets a listener that receives this view reach its
                // holder through getTag.
                view.setTag(this);
                view.setOnClickListener(FriendRecAdapter.this.clickListener);
                view.setOnLongClickListener(FriendRecAdapter.this.longClickListener);
            }
        }
    }
}
