/*
 * Custom view for the compact player bar. The constructor inflates the layout, binds its views
 * through ButterKnife and starts a shimmer on the placeholder views; bindSong later fills in
 * title, owner and cover, tints the controls from the cover on a worker thread via DeferredAction,
 * and stops the shimmer. setPlayer attaches the view as a Player.Listener, so each media item
 * transition re-reads the cached "songs" list, records the current song in the static currentSong
 * and starts a FavoriteCheckTask. The static fields are shared by every MiniPlayer instance.
 */
package com.velretec.music.widget;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.DeferredAction;
import com.velretec.music.utils.ViewUtil;

import actions.EndAction;
import cache.DataCache;

import listeners.DelFavoriteClickListener;
import listeners.FavoriteClickListener;

import favorites.FavoriteCheckTask;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/*
 * Класс представлющий мини-плеер
 */
public class MiniPlayer extends FrameLayout
implements Player.Listener
{
	/**
	 * Assigned only by setPlayer; getCurrentSong falls back to index 0 while it is null, but
	 * onTracksChanged dereferences it directly.
	 */
	public Player player;
	/**
	 * Held in a field because Picasso keeps only a weak reference to a Target, so a callback with
	 * no other reference could be collected before onBitmapLoaded runs.
	 */
	public Target coverTarget;
	public AudioPlayerService service;
	public PlayerView playerView;
	public ImageView thumb,loadTitle,loadSubtitle;
	public TextView title, summary;
	public ImageButton play, pause,onFavorite,onDelFavorite;
	public ConstraintLayout mini_player_controllers_root;
	/**
	 * Static, so starting the shimmer in one instance cancels an animator started by any other.
	 */
	public static AnimatorSet loadingAnimator;
	public static BaseSong currentSong;
	public static boolean loading;
	

	public MiniPlayer(Context context, AttributeSet attributeSet){
		super(context, attributeSet, 0);

		// ButterKnife assigns every view field here from the inflated layout, so no view field may
		// be touched before this call.
		ButterKnife.bind(this,inflate(context,R.layout.mini_player,this));
		
		// Shows the controller once and keeps it up on touch, so the play and pause buttons inside
		// the PlayerView stay visible.
		playerView.showController();
		playerView.setControllerHideOnTouch(false);

		new BaseAudiosFragment();
		onFavorite.setOnClickListener(new FavoriteClickListener(this));
		onDelFavorite.setOnClickListener(new DelFavoriteClickListener(this));
		thumb.setImageResource(R.drawable.audio_placeholder);
		loadTitle.setVisibility(VISIBLE);
		loadSubtitle.setVisibility(VISIBLE);
		// Starts in the loading state until bindSong supplies real data.
		setVisibleAnimLoading(true);
	}
	/**
	 * Turns the placeholder shimmer on or off and mirrors the state in the static loading flag.
	 */
	private void setVisibleAnimLoading(boolean z){
		loading = z;
		if(z){
			if(loadingAnimator!=null)
				loadingAnimator.cancel();
			// Each view pulses between 30% and full opacity; with a 1000 ms duration and REVERSE
			// mode, one full pulse takes 2000 ms and repeats until cancelled.
			ObjectAnimator thumbAnim = ObjectAnimator.ofFloat(thumb, "alpha", 0.3f, 1.0f);
			ObjectAnimator titleAnim = ObjectAnimator.ofFloat(loadTitle, "alpha", 0.3f, 1.0f);
			ObjectAnimator subtitleAnim = ObjectAnimator.ofFloat(loadSubtitle, "alpha", 0.3f, 1.0f);
			ObjectAnimator[] shimmers = new ObjectAnimator[] {thumbAnim, titleAnim, subtitleAnim};
			for(int i = 0; i < shimmers.length; i++) {
				ObjectAnimator anima = shimmers[i];
				anima.setDuration(1000);
				anima.setRepeatCount(ObjectAnimator.INFINITE);
				anima.setRepeatMode(ObjectAnimator.REVERSE);
			}
			loadingAnimator = new AnimatorSet();
			loadingAnimator.playTogether(thumbAnim, titleAnim, subtitleAnim);
			loadingAnimator.start();
		}
		else {
			if(loadingAnimator!=null){
				loadingAnimator.cancel();
				// Cleared so a later call does not cancel an animator that has already stopped.
				loadingAnimator = null;
			}

			// Cancelling leaves each alpha wherever the animation was, for example 0.6, so all
			// three are reset to fully opaque.
			thumb.setAlpha(1F);
			loadTitle.setAlpha(1F);
			loadSubtitle.setAlpha(1F);
		}
	}
	/*
	 * Убирает мини-плеер
	 */
	public final void hide(){
		MainActivity.miniPlayerContainer.setVisibility(VISIBLE);
		// Fades out only when currently visible; the end step is handed to EndAction with code 12.
		if(this.getVisibility()==VISIBLE)
			animate()
				.alpha(0f)
				.setDuration(200)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.withEndAction(new EndAction(this, 12)).start();
	}
	/*
	 * Биндит данные с объектом BaseSong
	 */
	public final void bindSong(final BaseSong song,boolean favourite){
		// Called once per song; the cover tint work runs on a worker thread, while the text,
		// buttons and shimmer are updated at once on the calling thread.
		title.setText(song.title());
		summary.setText(song.owner());
		thumb.setOutlineProvider(ViewUtil.albumOutline());
		thumb.setClipToOutline(true);
		
		thumb.setImageResource(R.drawable.audio_placeholder2);
		// Default tint colour, used directly when there is no cover and passed to DeferredAction
		// as its colour argument otherwise.
		int C=Color.parseColor("#11C6D5");
		// Local files get no favourite buttons, and their cover string is decoded from Base64 by
		// DeferredAction kind 2 rather than loaded by Picasso.
		if(AudioUtil.isLocalFile(song.source())){
			onDelFavorite.setVisibility(GONE);
			onFavorite.setVisibility(GONE);
			if(song.cover()!=null){
				new Thread(new DeferredAction(this,song,C,2)).start();
			} else
				ViewCompat.setBackgroundTintList(mini_player_controllers_root, ColorStateList.valueOf(C));
		} else {
			// Exactly one of the two buttons shows: onDelFavorite when favourite is true,
			// onFavorite when it is false.
			onDelFavorite.setVisibility(favourite ? VISIBLE : GONE);
			onFavorite.setVisibility(favourite ? GONE : VISIBLE);
			if(song.cover()!=null){
				// Loads the same cover twice: once straight into the thumbnail, once into
				// coverTarget to get a Bitmap for tinting.
				Picasso.get().load(song.cover()).into(thumb, null);
				Picasso.get().load(song.cover()).into(
					coverTarget = new Target(){
						@Override
						public void onPrepareLoad(Drawable placeholder) {}
						@Override
						public void onBitmapFailed(Exception error, Drawable errorDrawable){}
						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from){
							final int c=C;
							// Any kind other than 0 or 2 reaches DeferredAction's default branch,
							// which tints mini_player_controllers_root from this bitmap.
							new Thread(new DeferredAction(MiniPlayer.this, bitmap, c, 1)).start();
						}
					}
				);
			} else
				ViewCompat.setBackgroundTintList(mini_player_controllers_root, ColorStateList.valueOf(C));
		}
		
		loadTitle.setVisibility(GONE);
		loadSubtitle.setVisibility(GONE);
		title.setVisibility(VISIBLE);
		summary.setVisibility(VISIBLE);
		setVisibleAnimLoading(false);
	}
	/*
	 * Показывает мини-плеер
	 */
	public final void show(){
		MainActivity.miniPlayerContainer.setVisibility(VISIBLE);
		if(this.getVisibility()==GONE){
			setVisibility(VISIBLE);
			animate()
				.alpha(1f)
				.setDuration(200)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.start();
		}
	}
	/*
	 * Получаем BaseSong по позиции в плейере
	 */
	public BaseSong getCurrentSong(){
		// Returns null when there is no service, the shared playlist is null or empty, or the
		// index is out of range; for example, index 3 in a three-song playlist gives null.
		if(service != null && AudioPlayerService.playlist != null && !AudioPlayerService.playlist.isEmpty()){
			// Without a player the first playlist entry is assumed.
			final int p=player!=null ? player.getCurrentMediaItemIndex() : 0;
			if(p>=0 && p<AudioPlayerService.playlist.size()){
				BaseSong song=AudioPlayerService.playlist.get(p);
				return song;
			}
		}
		return null;
	}
	public void setService(AudioPlayerService service){
		this.service = service;
	}
	
	
	@Override
	public final void onTimelineChanged(Timeline timeline, int reason) {}
	public final void onStaticMetadataChanged(List metadataList) {}
	@Override
	public final void onPlaybackSuppressionReasonChanged(int reason) {}
	@Override
	public final void onAvailableCommandsChanged(Player.Commands commands) {}
	@Override
	public final void onEvents(Player source, Player.Events events) {}
	/*
	 * При смене треков запоминаем текущую песню и проверяем, в избранном ли она
	 */
	@Override
	public final void onTracksChanged(Tracks tracks){
		// Favourite ids come from the "audios" string set in the "Audios" preferences; an empty
		// set is used when none is stored.
		Set<String> audioList = getContext().getSharedPreferences("Audios", Context.MODE_PRIVATE).getStringSet("audios", new HashSet<>());
		// The index is resolved against the cached "songs" list rather than the service playlist;
		// with no cache entry or an empty list nothing changes.
		Object data = DataCache.entries.get("songs");
		if (data != null) {
			List<BaseSong> _songs = (List<BaseSong>) data;
			if (_songs.isEmpty()) return;

			// Copied so the lookup works on a snapshot of the cached list.
			List<BaseSong> songList = new ArrayList<>(_songs);
			int currentWindowIndex = player.getCurrentMediaItemIndex();

			if (currentWindowIndex >= 0 && currentWindowIndex < songList.size()) {
				currentSong = songList.get(currentWindowIndex);
				if (currentSong == null) return;

				// The id is compared as a String against the stored set, and FavoriteCheckTask
				// receives the result with code 2 on a new thread.
				boolean favorite = MainActivity.containsString(String.valueOf(currentSong.id()), audioList);
				new Thread(new FavoriteCheckTask(this, favorite, 2)).start();
			}
		}
	}
	/**
	 * Reuses onTracksChanged, so switching items refreshes currentSong and the favourite check.
	 */
	@Override
	public final void onMediaItemTransition(MediaItem mediaItem, int reason) { onTracksChanged(player.getCurrentTracks()); }
	@Override
	public final void onLoadingChanged(boolean isLoading) {}
	@Override
	public final void onPositionDiscontinuity(int reason) {}
	@Override
	public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}
	@Override
	public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
	@Override
	public final void onShuffleModeEnabledChanged(boolean enabled) {}
	@Override
	public final void onRepeatModeChanged(int repeatMode) {}
	@Override
	public final void onPlayerError(PlaybackException error) {}
	@Override
	public final void onPlayerErrorChanged(PlaybackException error) {}
	@Override
	public final void onIsPlayingChanged(boolean isPlaying) {}
	@Override
	public final void onIsLoadingChanged(boolean isLoading) {}
	@Override
	public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
	@Override
	public final void onPlaybackParametersChanged(PlaybackParameters parameters) {}
	@Override
	public final void onMediaMetadataChanged(MediaMetadata metadata) {}
	@Override
	public final void onPlaybackStateChanged(int state) {}
	public final void onSeekProcessed() {}
	/**
	 * A null argument only detaches this listener from the previous player; the field and the
	 * PlayerView keep their old player.
	 */
	public void setPlayer(Player player){
		if(player==null){
			if(this.player!=null)
				this.player.removeListener(this);
			return;
		}
		// Registering the listener is what drives onTracksChanged and onMediaItemTransition for
		// this view.
		this.player = player;
		this.player.addListener(this);
		playerView.setPlayer(player);
	}
	
	
}
