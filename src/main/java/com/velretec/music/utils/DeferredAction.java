package com.velretec.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.LinearLayout;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.widget.MiniPlayer;

// Выполняет одно из действий подкраски в зависимости от kind
public final class DeferredAction implements Runnable
{
	/**
	 * Kind 0 expects first as BaseSong and second as LinearLayout; kind 2 expects first as MiniPlayer
	 * and second as a local BaseSong; any other kind expects first as
	 * MiniPlayer and second as Bitmap. Otherwise the casts throw ClassCastException.
	 */
	public final Object first, second;
	public final int color,kind;
	
	public DeferredAction(Object first,Object second,int color,int kind){
		this.kind=kind;
		this.first=first;
		this.second=second;
		this.color=color;
	}
	@Override
	public final void run(){
		switch(kind){
			case 0:
				AudioBottonSheet.applyCoverTint((BaseSong)first, (LinearLayout)second, color);
			break;
			// The MiniPlayer is first and the local track, whose cover is Base64 text, second.
			case 2: {
				MiniPlayer miniPlayer = (MiniPlayer) first;
				byte[] bytes = Base64.decode(((BaseSong) second).cover(), 0);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				miniPlayer.thumb.post(() -> miniPlayer.thumb.setImageBitmap(bitmap));
				ColorUtils.applyTintFromBitmap(bitmap, miniPlayer.mini_player_controllers_root, color);
			}
			break;
			// The order is swapped from case 0: the MiniPlayer is first and the bitmap is second.
			default:
				ColorUtils.applyTintFromBitmap((Bitmap)second, ((MiniPlayer)first).mini_player_controllers_root, color);
			break;
		}
	}
}
