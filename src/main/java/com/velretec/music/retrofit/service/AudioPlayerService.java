/*
 * Runs music playback as a foreground media service around one static ExoPlayer, and publishes its
 * state through a MediaSessionCompat, a MediaSessionConnector and a custom media notification.
 * Callers pass a song list to play, which parks it in DataCache and starts the service.
 * onStartCommand reads the list back and either seeks within the current playlist or calls
 * preparePlaylist to rebuild every media source. The static playlist must stay index-aligned with
 * the player's media items, because updateMediaSession, handleAction, the player listener and
 * MediaDescriptionAdapter all look songs up by the player's current item index. Notification
 * buttons come back as Intents with an action, which onStartCommand hands to handleAction; the
 * like state lives in the static isAudioLike flag and in the "audios" set of the "Audios"
 * preferences.
 */
package com.velretec.music.retrofit.service;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.player.PlayerActivity;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.ImageUtil;

import settings.AppConfig;
import cache.DataCache;

import ka.SessionCallback;
import ka.Updater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
/**
 * Static fields are shared with other classes and outlive a single service instance. Static
 * helpers that dereference instance only work between onCreate and onDestroy.
 */
public class AudioPlayerService extends MediaBrowserServiceCompat {
    @SuppressLint("StaticFieldLeak")
    public static AudioPlayerService instance;
    /**
     * Built in onCreate, then released and set to null in onTaskRemoved; onStartCommand builds a
     * replacement when it finds null.
     */
    public static ExoPlayer player;
    /**
     * Upstream factory for HLS and uncached songs, assigned in onCreate, so preparePlaylist cannot
     * run before onCreate.
     */
    public static DataSource.Factory dataSourceFactory;
    /**
     * Created and activated in onCreate, then released and set to null in onDestroy and
     * onTaskRemoved; updateMediaSession does nothing while it is null.
     */
    public static MediaSessionCompat mediaSession;
    /**
     * Reads through the cache built in onCreate and falls back to dataSourceFactory; it serves
     * songs whose availableCache is true.
     */
    public static CacheDataSource.Factory cache;
    /**
     * Start index taken from the last start Intent's "position" extra, or 0 when the extra is
     * missing.
     */
    public static int position;
    public static List<? extends BaseSong> pendingSongs;
    public static final String packageName = App.instance.getPackageName();
    /**
     * Index-aligned with the player's media items; onStartCommand replaces it only when it decides
     * the new list differs.
     */
    public static List<BaseSong> playlist = new ArrayList<>();
    public static Context appContext = null;
    public static NotificationManager notificationManager = null;
    /**
     * Chooses the filled or outlined heart in the notification and in the like action; recomputed
     * from preferences on each media item transition.
     */
    public static boolean isAudioLike = false;
    public LocalBinder binder = new LocalBinder();
    public AudioAttributes audioAttributes;
    public ConcatenatingMediaSource mediaSourceFactory;
    public DefaultTrackSelector trackSelector;
    public boolean isOffline;
    /**
     * Song at the start index of the last preparePlaylist call or start command; later track
     * changes do not update it.
     */
    public BaseSong currentSong;
    /**
     * Null outside the span from onCreate to onDestroy, so the cover callbacks check it before
     * invalidating.
     */
    public MediaSessionConnector mediaSessionConnector;

    public AudioPlayerService() {
        Executors.newSingleThreadExecutor();
    }

    /**
     * Rebuilds the media-style notification under id 31000, the same id startForeground uses, so
     * it replaces the foreground notification instead of adding a second one. Album art is read
     * back from the session metadata, so callers set metadata first; with no metadata,
     * requireNonNull throws NullPointerException.
     */
    public static void showNotification(String title, String text, boolean isPlaying) {
        // Both cached lazily from the live instance on the first call.
        if (appContext == null) {
            appContext = instance.getApplicationContext();
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The framework object behind the compat controller is cast to the platform
        // MediaController to read the current metadata.
        MediaMetadata metadata = ((android.media.session.MediaController) mediaSession.getController().getMediaController()).getMetadata();
        Bitmap albumArt = null;
        MediaMetadataCompat metadataCompat;
        if (metadata != null) {
            metadataCompat = MediaMetadataCompat.fromMediaMetadata(metadata);
        } else {
            metadataCompat = null;
        }
        Objects.requireNonNull(metadataCompat);
        try {
            // A failure to read the bitmap is logged and leaves the large icon null.
            albumArt = metadataCompat.getBitmap("android.media.metadata.ALBUM_ART");
        } catch (Exception e) {
            Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e);
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent instead of keeping
        // the old ones.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(instance, 0,
                new Intent(instance, PlayerActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                pendingFlags);
        // All service PendingIntents use request code 0 but carry different actions, and Intent
        // matching compares actions, so each button gets its own PendingIntent. They reach
        // onStartCommand, which forwards Intents that have an action to handleAction.
        PendingIntent prevIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_PREV"), pendingFlags);
        // The button sends ACTION_PAUSE while playing and ACTION_PLAY otherwise; handleAction
        // treats both as a toggle on player.isPlaying().
        PendingIntent playPauseIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction(isPlaying ? "ACTION_PAUSE" : "ACTION_PLAY"),
                pendingFlags);
        PendingIntent nextIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_NEXT"), pendingFlags);
        PendingIntent likeIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_LIKE"), pendingFlags);
        // Posts to the channel that onCreate creates under this id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(instance.getApplicationContext(), "media_playback_channel");
        builder.setSmallIcon(R.drawable.img_logo_4);
        builder.setVisibility(1);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(albumArt);
        builder.setContentIntent(contentIntent);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // Linking the session token lets the system media controls drive this same session.
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        mediaStyle.setShowActionsInCompactView(0, 1, 2, 3, 4);
        builder.setStyle(mediaStyle);
        builder.addAction(R.drawable.ic_vector_round_skip_previous, "Previous", prevIntent);
        builder.addAction(isPlaying ? R.drawable.ic_vector_round_pause : R.drawable.ic_vector_baseline_play_arrow,
                "Play/Pause", playPauseIntent);
        builder.addAction(R.drawable.ic_vector_round_skip_next, "Next", nextIntent);
        // The heart reflects isAudioLike at the moment of the call, which is why updateIsAudioLike
        // republishes through updateMediaSession.
        builder.addAction(isAudioLike ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24,
                "Like", likeIntent);
        notificationManager.notify(31000, builder.build());
    }

    /**
     * The Intent carries only the start position. The list itself is copied into DataCache under
     * "songs", where onStartCommand reads it back. The mini player is shown when MainActivity has one.
     */
    public static void play(Context context, List<? extends BaseSong> songs, int startPosition) {
        pendingSongs = songs;
        if (MainActivity.miniPlayer != null) MainActivity.miniPlayer.setVisibility(View.VISIBLE); // null in local mode (LocalActivity)
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra("position", startPosition);
        ArrayList<BaseSong> songList = new ArrayList<>(songs);
        DataCache.entries.put("songs", songList);
        // On Android O and later the started service must soon call startForeground;
        // onStartCommand does so first, through startForegroundNotification.
        Util.startForegroundService(context, intent);
    }

    /**
     * Alias for updateIsAudioLike.
     */
    public static void setAudioLike(boolean isLike) {
        updateIsAudioLike(isLike);
    }

    /**
     * Same as play.
     */
    public static void start(Context context, List<? extends BaseSong> songs, int startPosition) {
        play(context, songs, startPosition);
    }

    /**
     * Stores the flag, then republishes metadata, playback state and the notification so the heart
     * icon changes.
     */
    public static void updateIsAudioLike(boolean isLike) {
        Log.d("AudioUtil", "updateIsAudioLike: " + isLike);
        AudioPlayerService.isAudioLike = isLike;
        updateMediaSession();
    }

    /**
     * Publishes the current song to the session in two passes: first with the default cover, then,
     * when the song has a cover URL, again with the loaded bitmap. It has no effect until the
     * player, playlist and session exist and the duration is known.
     */
    public static void updateMediaSession() {
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null && playlist != null && mediaSession != null) {
            long duration = exoPlayer.getDuration();
            // A positive duration is needed for the DURATION key; -9223372036854775807 is
            // ExoPlayer's C.TIME_UNSET, which getDuration returns while the length is unknown.
            if (duration > 0L && duration != -9223372036854775807L) {
                // Relies on the playlist being index-aligned with the player's items; if the
                // playlist is shorter than the player's item list, this throws
                // IndexOutOfBoundsException.
                BaseSong song = playlist.get(player.getCurrentMediaItemIndex());
                Bitmap defaultCover = BitmapFactory.decodeResource(instance.getResources(), R.drawable.default_cover);
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putString("android.media.metadata.TITLE", song.title());
                metadataBuilder.putString("android.media.metadata.ARTIST", song.owner());
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", defaultCover);
                metadataBuilder.putLong("android.media.metadata.DURATION", duration);
                MediaMetadataCompat metadata = metadataBuilder.build();
                mediaSession.setMetadata(metadata);
                ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
                // State 3 when play-when-ready is set and 2 otherwise, so buffering is not
                // reported separately.
                int state = player.getPlayWhenReady() ? 3 : 2;
                long currentPosition = player.getCurrentPosition();
                // Position and elapsedRealtime are captured together so controllers can
                // extrapolate progress from the update time.
                long updateTime = SystemClock.elapsedRealtime();
                // The like action is offered only for remote tracks
                if (!AudioUtil.isLocalFile(song.source())) {
                    int likeIcon;
                    if (isAudioLike) {
                        likeIcon = R.drawable.ic_baseline_favorite_24;
                    } else {
                        likeIcon = R.drawable.ic_baseline_favorite_border_24;
                    }
                    if (TextUtils.isEmpty("ACTION_LIKE")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty("Like")) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (likeIcon == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    customActions.add(new PlaybackStateCompat.CustomAction.Builder("ACTION_LIKE", "Like", likeIcon).build());
                }
                // Speed 1.0 tells controllers to advance the reported position in real time from
                // updateTime.
                PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setState(state, currentPosition, 1.0F, updateTime).setActions(310L);
                for (PlaybackStateCompat.CustomAction action : customActions) stateBuilder.addCustomAction(action);
                mediaSession.setPlaybackState(stateBuilder.build());
                // Runs after setMetadata so showNotification finds the default cover in the
                // session.
                showNotification(song.title(), song.owner(), player.getPlayWhenReady());
                String coverUrl = song.cover();
                if (coverUrl != null) {
                    // Title, artist and cover come from the song captured here, while duration and
                    // play state are read from the player when the bitmap arrives.
                    ImageUtil.getBitmapAsync(coverUrl, new Target() {
                        @Override
                        public final void onBitmapLoaded(Bitmap cover, Picasso.LoadedFrom from) {
                            // A null bitmap leaves the default-cover metadata in place.
                            if (cover != null) {
                                MediaMetadataCompat.Builder coverBuilder = new MediaMetadataCompat.Builder();
                                coverBuilder.putString("android.media.metadata.TITLE", song.title());
                                coverBuilder.putString("android.media.metadata.ARTIST", song.owner());
                                coverBuilder.putBitmap("android.media.metadata.ALBUM_ART", cover);
                                coverBuilder.putLong("android.media.metadata.DURATION", AudioPlayerService.player.getDuration());
                                MediaMetadataCompat coverMetadata = coverBuilder.build();
                                AudioPlayerService.mediaSession.setMetadata(coverMetadata);
                                AudioPlayerService.showNotification(song.title(), song.owner(),
                                        AudioPlayerService.player.getPlayWhenReady());
                            }
                        }

                        @Override
                        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Log.e("ImageLoadError", "Failed to load image", e);
                        }

                        @Override
                        public final void onPrepareLoad(Drawable placeHolderDrawable) {}
                    });
                }
            }
        }
    }

    /**
     * Builds one media source per playlist song, in playlist order, replaces the player's items
     * with them and starts playback at startPosition from 0 ms. It returns without touching the
     * player when the playlist is empty or startPosition is past its end; a negative startPosition
     * is not checked here.
     */
    public final void preparePlaylist(final int startPosition) {
        if (playlist.isEmpty() || startPosition >= playlist.size()) return;

        List<MediaSource> mediaSources = new ArrayList<>();

        for (BaseSong song : playlist) {
            MediaSource mediaSource;
            String source = song.source();
            Uri uri = Uri.parse(source);

            // Handle HLS streams
            if (Util.inferContentType(uri) == C.CONTENT_TYPE_HLS) {
                // inferContentType detects HLS from the URI, typically by an .m3u8 path; these
                // songs always use dataSourceFactory, never the cache factory.
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").setTag(song.id()).build();
                mediaSource = hlsMediaSourceFactory.createMediaSource(mediaItem);
            } else {
                // Use either cache or default data source
                DataSource.Factory sourceFactory = song.availableCache() ? cache : dataSourceFactory;
                // Songs flagged availableCache read through the cache factory; the others stream
                // directly from dataSourceFactory.
                Integer tag = song.id();
                // Keying the cache by song id makes a track hit the same cached bytes even if its
                // stream URL changes.
                String cacheKey = String.valueOf(song.id());
                MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setTag(tag).setCustomCacheKey(cacheKey).build();
                // 1048576 bytes is 1 MiB, the amount loaded between checks on whether to keep
                // loading.
                mediaSource = new ProgressiveMediaSource.Factory(sourceFactory, new DefaultExtractorsFactory())
                        .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
            }

            mediaSources.add(mediaSource);
        }

        // Set media sources and prepare player
        player.setMediaSources(mediaSources);
        // setMediaSources replaces all items and starts at the first one, so the seek below is
        // what moves playback to startPosition.
        player.prepare();
        player.setPlayWhenReady(true);
        player.seekTo(startPosition, 0L);

        // Refresh the media session once the cover is cached
        currentSong = playlist.get(startPosition);
        // The bitmap is stored under its URL through ImageUtil.setBitmap; the two invalidations
        // then make the connector rebuild the queue and metadata from MediaDescriptionAdapter and
        // the player.
        String imageUrl = currentSong.coverMedium();
        ImageUtil.getBitmapAsync(imageUrl, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ImageUtil.setBitmap(imageUrl, bitmap);
                if (mediaSessionConnector != null) {
                    mediaSessionConnector.invalidateMediaSessionQueue();
                    mediaSessionConnector.invalidateMediaSessionMetadata();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
        });
    }

    /**
     * Creates the session, player, connector, listener, data source factories and notification
     * channel. The order matters: instance and mediaSession must exist before the connector, and
     * the connector gets its queue navigator and custom action provider before setPlayer.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first because static helpers and the listener callbacks read instance.
        instance = this;

        // Initialize media session
        this.mediaSession = new MediaSessionCompat(this, packageName);
        this.mediaSession.setActive(true);

        this.isOffline = AppConfig.isOfflineMode();
        this.trackSelector = new DefaultTrackSelector(this);
        this.audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();

        // Build player
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        DefaultTrackSelector selector = trackSelector;
        playerBuilder.setTrackSelector(selector);
        ExoPlayer newPlayer = playerBuilder.build();
        player = newPlayer;

        // Local wake mode holds a CPU wake lock during playback, so audio continues with the
        // screen off.
        newPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
        // Pauses when audio becomes noisy, for example when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true);
        // Passing true lets the player manage audio focus itself.
        player.setAudioAttributes(audioAttributes, true);

        MediaSessionConnector connector = new MediaSessionConnector(mediaSession);
        this.mediaSessionConnector = connector;
        MediaDescriptionAdapter queueNavigator = new MediaDescriptionAdapter(mediaSession);
        connector.setQueueNavigator(queueNavigator);
        // The connector republishes the playback state on player events: it carries the like action too.
        connector.setCustomActionProviders(new MediaSessionConnector.CustomActionProvider() {
            @Override
            public void onCustomAction(Player p, String action, Bundle extras) {
                // Custom actions delivered through the connector run through the same handleAction
                // as notification Intents.
                handleAction(new Intent(action));
            }

            @Override
            public PlaybackStateCompat.CustomAction getCustomAction(Player p) {
                int index = p.getCurrentMediaItemIndex();
                // Returning null leaves the like action out for local files and for indices
                // outside the playlist.
                if (index >= playlist.size() || AudioUtil.isLocalFile(playlist.get(index).source())) return null;
                return new PlaybackStateCompat.CustomAction.Builder("ACTION_LIKE", "Like", isAudioLike ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24).build();
            }
        });
        this.mediaSessionConnector.setPlayer(player);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Skips past a failing item only when a next item exists; on the last item the
                // error leaves playback stopped. The message is shown first, then seekTo and
                // prepare restart from the next item at 0 ms, and any exception from them is
                // ignored.
                if (AudioPlayerService.player != null && AudioPlayerService.position > -1 && mediaSourceFactory != null) {
                    if (AudioPlayerService.player.hasNextMediaItem()) {
                        if (instance != null) {
                            AndroidUtil.snackbar(instance, error.getMessage());
                        }
                        try {
                            int nextIndex = AudioPlayerService.player.getNextMediaItemIndex();
                            if (nextIndex != -1) {
                                AudioPlayerService.player.seekTo(nextIndex, 0L);
                                AudioPlayerService.player.prepare(); // an error leaves the player idle
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }

            public void onSeekProcessed() {}

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

            @Override
            public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {}

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {}

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // When loading ends while the player is in state 3, the session is republished,
                // which also picks up a duration that was unknown earlier.
                if (!isLoading && player.getPlaybackState() == 3) {
                    updateMediaSession();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {}

            @Override
            public void onMetadata(Metadata metadata) {}

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // Posts Updater.UPDATE_TASK to the main thread 2 ms later, whatever thread
                // delivered the event.
                new Handler(Looper.getMainLooper()).postDelayed(Updater.UPDATE_TASK, 2L);
            }

            @Override
            public void onPlaybackStateChanged(int state) {}

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {}

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

            public void onStaticMetadataChanged(List metadataList) {}

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {}

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {}

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

            @Override
            public void onRepeatModeChanged(int repeatMode) {}

            @Override
            public void onRenderedFirstFrame() {}

            @Override
            public void onCues(List cues) {}

            @Override
            public void onPositionDiscontinuity(int reason) {}

            @Override
            public void onVolumeChanged(float volume) {}

            @Override
            public void onSurfaceSizeChanged(int width, int height) {}

            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {}

            @Override
            public void onEvents(Player eventPlayer, Player.Events events) {}

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {}

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Republishes only for playbackState 3; other states leave the session as it is.
                if (playbackState == 3) {
                    updateMediaSession();
                }
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                // Fires on each track change, including the first item after setMediaSources, and
                // reads the song at the new current index.
                if (mediaItem != null) {
                    BaseSong song = playlist.get(AudioPlayerService.player.getCurrentMediaItemIndex());

                    // A null source, or one shorter than 10 characters, counts as unplayable and
                    // the player skips to the next item; a 5-character source, for example,
                    // triggers the skip. An exception from the seek ends the handler early.
                    if (song.source() == null || song.source().length() < 10) {
                        try {
                            int nextIndex = AudioPlayerService.player.getNextMediaItemIndex();
                            if (nextIndex != -1) {
                                AudioPlayerService.player.seekTo(nextIndex, 0L);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }

                    // The like flag is recomputed from the saved ids before the session refresh,
                    // so the heart follows the current song.
                    SharedPreferences prefs = getSharedPreferences("Audios", 0);
                    Set<String> savedIds = prefs.getStringSet("audios", new HashSet<>());
                    AudioPlayerService.isAudioLike = MainActivity.containsString(String.valueOf(song.id()), savedIds);
                    AudioPlayerService.updateMediaSession();

                    // Recommendations receive the song's toString text.
                    RecommendationsFragment.setSongInfo(song.toString());
                    if (RecommendationsFragment.instance != null) {
                        new RecommendationsFragment().refresh();
                    }
                }
            }
        });

        // Built after the player; preparePlaylist, which needs these factories, is first reached
        // from onStartCommand, which runs after onCreate.
        dataSourceFactory = AudioUtil.buildDefaultDataSourceFactory();
        this.mediaSourceFactory = new ConcatenatingMediaSource();
        // Stored into the static cache field that preparePlaylist uses for songs flagged
        // availableCache.
        this.cache = new CacheDataSource.Factory().setCache(AudioUtil.getCache(!isOffline)).setUpstreamDataSourceFactory(dataSourceFactory);

        // Set after the connector's setPlayer, so SessionCallback is the callback the session
        // keeps; with a null handler, callbacks arrive on the calling thread's looper.
        mediaSession.setCallback(new SessionCallback(this), null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id is the one showNotification posts to; notification channels exist
            // only from Android O onward.
            NotificationChannel channel = new NotificationChannel("media_playback_channel", "Медиа Плеер", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so static helpers stop using this service.
        instance = null;
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession.setActive(false);
            mediaSession = null;
        }

        if (mediaSessionConnector != null) {
            // Detaching stops the connector from republishing state; unlike onTaskRemoved, this
            // does not release the player.
            mediaSessionConnector.setPlayer(null);
            mediaSessionConnector = null;
        }
    }

    /**
     * Puts the service in the foreground with a minimal low-priority notification under id 31000;
     * showNotification later replaces it by reusing that id.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel separate from the media one; creating a channel that already exists does
            // not duplicate it.
            NotificationChannel channel = new NotificationChannel("com.velretec.music.player", "VelreTec", NotificationManager.IMPORTANCE_LOW);
            channel.setLightColor(Color.BLUE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.velretec.music.player");
        builder.setSmallIcon(R.drawable.img_logo_4);
        builder.setPriority(-1);
        builder.setCategory("service");
        builder.setOngoing(true);
        builder.setVisibility(1);
        builder.setShowWhen(true);
        builder.setUsesChronometer(true);
        builder.getExtras().putBoolean("android.chronometerCountDown", true);

        startForeground(31000, builder.build());
    }

    /**
     * Each start first enters the foreground on Android O and later. Intents that have an action
     * are commands, handed to handleAction with START_NOT_STICKY. Plain start Intents load the
     * playlist parked by play; any exception is caught, shown as a toast and logged, and
     * START_STICKY is still returned.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AudioPlayerService", "onStartCommand");

        try {
            if (Util.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundNotification();
            }

            if (intent != null && intent.getAction() != null) {
                handleAction(intent);
                return START_NOT_STICKY;
            }

            if (intent != null) {
                // A missing extra means index 0.
                position = intent.getIntExtra("position", 0);
                Log.d("AudioPlayerService", "position: " + position);
                // Anything that is not a List, including a missing entry, leaves the player
                // untouched.
                Object rawSongs = DataCache.entries.get("songs");

                if (rawSongs instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<BaseSong> newSongs = (List<BaseSong>) rawSongs;

                    // Null only after onTaskRemoved has released the player.
                    if (player == null) {
                        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
                        player = builder.build();
                    }

                    // List.hashCode depends on element hashes in order. The same songs in the same
                    // order only seek (unless the player is new and empty); anything else rebuilds all sources.
                    boolean needsRefresh =
                            playlist == null || player.getMediaItemCount() == 0 ||
                                    playlist.hashCode() != newSongs.hashCode();

                    // Example: the same list with position 2 of 5 just seeks to item 2. A new list
                    // rebuilds through preparePlaylist. The same list with position 5 of 5 also
                    // lands in the else branch, which only reassigns playlist because the index is
                    // out of range.
                    if (!needsRefresh && position < playlist.size()) {
                        player.seekTo(position, 0L);
                    } else {
                        playlist = newSongs;
                        if (playlist != null && !playlist.isEmpty() && position < playlist.size()) {
                            preparePlaylist(position);
                        }
                    }

                    // Also runs after a plain seek, so the start song's cover is fetched either
                    // way; after a rebuild, preparePlaylist has already fetched it once.
                    if (playlist != null && !playlist.isEmpty() && position < playlist.size()) {
                        String cover = playlist.get(position).coverMedium();
                        currentSong = playlist.get(position);
                        ImageUtil.getBitmapAsync(cover, new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ImageUtil.setBitmap(cover, bitmap);
                                if (mediaSessionConnector != null) {
                                    mediaSessionConnector.invalidateMediaSessionQueue();
                                    mediaSessionConnector.invalidateMediaSessionMetadata();
                                }
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {}

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
                        });
                    }
                }
            }
        } catch (Exception e) {
            if (instance != null) {
                Toast.makeText(instance, "Произошла ошибка при обработке треков", Toast.LENGTH_SHORT).show();
            }
            Log.e("AudioPlayerService", "Error in onStartCommand", e);
        }
        return START_STICKY;
    }

    /**
     * Runs the command named by the Intent action. Unknown actions, a null player and any
     * exception, such as an index past the playlist, are silently ignored.
     */
    public final void handleAction(Intent intent) {
        try {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();

                if (player == null) return;

                switch (action) {
                    case "ACTION_PREV":
                        // More than 3000 ms into a song restarts it; otherwise playback moves to
                        // the previous item, or restarts when there is none. Example: at 5000 ms
                        // it seeks to 0, while at 2000 ms on item 3 it seeks to item 2.
                        if (player.getCurrentPosition() > 3000L) {
                            player.seekTo(0L);
                        } else {
                            int previousIndex = player.getPreviousMediaItemIndex();
                            if (previousIndex != -1) {
                                player.seekTo(previousIndex, 0L);
                            } else {
                                player.seekTo(0L);
                            }
                        }
                        break;

                    case "ACTION_PAUSE":
                    case "ACTION_PLAY":
                        // Toggles on isPlaying rather than on the action name, so ACTION_PLAY
                        // while playing pauses.
                        BaseSong playingSong = playlist.get(player.getCurrentMediaItemIndex());
                        if (player.isPlaying()) {
                            player.setPlayWhenReady(false);
                            showNotification(playingSong.title(), playingSong.owner(), false);
                        } else {
                            player.setPlayWhenReady(true);
                            showNotification(playingSong.title(), playingSong.owner(), true);
                        }
                        break;

                    case "ACTION_NEXT":
                        // On the last item with repeat off, getNextMediaItemIndex returns -1
                        // (C.INDEX_UNSET) and nothing happens.
                        int nextIndex = player.getNextMediaItemIndex();
                        if (nextIndex != -1) {
                            player.seekTo(nextIndex, 0L);
                        }
                        break;

                    case "ACTION_LIKE":
                        // Get liked audios from preferences
                        SharedPreferences prefs = getSharedPreferences("Audios", MODE_PRIVATE);
                        Set<String> likedAudios = prefs.getStringSet("audios", new HashSet<>());
                        BaseSong currentSong = playlist.get(player.getCurrentMediaItemIndex());
                        String songId = String.valueOf(currentSong.id());

                        // Check if song is already liked
                        boolean isLiked = MainActivity.containsString(songId, likedAudios);
                        MainActivity mainActivity = new MainActivity();

                        // Adds the song when its id is not saved and removes it when it is; the
                        // cast needs the current song to be an Audio, and otherwise the
                        // ClassCastException is swallowed by the outer catch.
                        if (!isLiked) {
                            AudioUtil.addMyAudios(instance, (Audio) currentSong, mainActivity, false, null, null);
                        } else {
                            AudioUtil.delMyAudio(instance, (Audio) currentSong, mainActivity, false, null, null);
                        }
                        updateMediaSession();
                        break;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only the "empty_root" id is answered, with a null result; other ids get no result here.
     */
    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        if (TextUtils.equals("empty_root", parentId)) {
            result.sendResult(null);
        }
    }

    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root id, which onLoadChildren answers with no items.
        return new BrowserRoot("empty_root", null);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns the local binder for every bind Intent, so bound clients reach the service
        // object through getService.
        return binder;
    }

    /**
     * Removing the app's task leaves the foreground state and stops the service, then releases the
     * session, the connector and the player.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        stopForeground(true);
        stopSelf();
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession.setActive(false);
            mediaSession = null;
        }

        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(null);
            mediaSessionConnector = null;
        }

        // Release the player
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.release();
            // player is set to null so onStartCommand builds a new one.
            player = null;
        }
    }

    /**
     * Gives bound clients in the same process the running service instance.
     */
    public final class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }
}
