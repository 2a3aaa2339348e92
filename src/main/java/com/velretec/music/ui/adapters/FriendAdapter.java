/*
 * Shows users as list rows holding a name and an avatar. Row clicks and long clicks go to the
 * listeners inherited from the base adapter. Each holder is stored as its view's tag so those
 * shared listeners can get back to it, and the user id serves as the stable item id.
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

public final class FriendAdapter extends SelectableListAdapter
{
	public FriendAdapter(Context context, List items)
	{
		super(context, items);
	}
	
	public class ViewHolder extends SelectableListAdapter.ListViewHolder
	{
		@BindView(R.id.user_avatar)
		public ImageView avatar;
		
		@BindView(R.id.user_fullname)
		public TextView  name;
		
		public ViewHolder(View itemView)
		{
			super(itemView);
			// Binding must come before the tag and listeners are set, so the holder's fields are
			// filled as soon as it exists.
			ButterKnife.bind(this, itemView);
			if (itemView != null)
			{
				itemView.setTag(this);
				itemView.setOnClickListener(FriendAdapter.this.clickListener);
				itemView.setOnLongClickListener(FriendAdapter.this.longClickListener);
			}
			
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		View view = inflater.inflate(R.layout.list_item_friend, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolder h = (ViewHolder)holder;
		User friend = (User)getItem(position);
		
		// The displayed name is whatever the User's own toString returns.
		h.name.setText(friend.toString());
		
		if (TextUtils.isEmpty(friend.screen_name))
		{
			
		}
		
		if (!TextUtils.isEmpty(friend.deactivated))
		{
			friend.deactivated.toUpperCase();
		}
		
		// The avatar loads from the small photo URL through the app's image helper.
		AndroidUtil.loadImage(h.avatar, friend.photo_50);
	}

	@Override
	public final long getItemId(int position)
	{
		// The stable id for a row is the user's id.
		return ((User)getItem(position)).id;
	}
}
