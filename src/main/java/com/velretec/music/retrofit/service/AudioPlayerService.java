package com.velretec.music.retrofit.service;

import aa.d0_2;
import aa.u_2;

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

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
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

import ea.AppConfig;
import ea.DataCache;

import app.compat.j0_2;

import ka.SessionCallback;
import ka.Updater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

import r5.t_2;

import app.extractor.s_2;

import t5.i0_2;

import app.callbacks2.a0_2;
import app.callbacks2.c0_2;
import app.callbacks2.e0_2;
import app.callbacks2.f1_2;
import app.callbacks2.g1;
import app.callbacks2.h1_2;
import app.callbacks2.k0_2;
import app.callbacks2.l0_2;
import app.callbacks2.r_2;
import app.callbacks2.s0_2;
import app.callbacks2.u0_2;
import app.callbacks2.v0_2;
import app.callbacks2.w0_2;
import app.callbacks2.x0_2;
import app.callbacks2.z0_2;

import app.callbacks3.f0_2;

import y.q;

import z0.b_2;

import z4.b0_2;
import z4.g0_2;
import z4.n_2;

/**
 * Foreground media service that owns one shared player, session and playlist through static
 * fields. Only one instance is tracked at a time: onCreate sets it and onDestroy clears it. Static
 * callers dereference it without checks.
 */
public class AudioPlayerService extends b_2 {
    @SuppressLint("StaticFieldLeak")
    public static AudioPlayerService instance;
    public static f1_2 player;
    public static r5.j_2.a_2 dataSourceFactory;
    public static MediaSessionCompat mediaSession;
    public static s5.d_2 cache;
    public static int position;
    public static List<? extends BaseSong> pendingSongs;
    public static final String packageName = App.instance.getPackageName();
    public static List<BaseSong> playlist = new ArrayList<>();
    public static Context appContext = null;
    public static NotificationManager notificationManager = null;
    public static boolean isAudioLike = false;
    public LocalBinder binder = new LocalBinder();
    public y3.d_2 audioAttributes;
    public z4.h_2 mediaSourceFactory;
    public DefaultTrackSelector trackSelector;
    public boolean isOffline;
    public BaseSong currentSong;
    public d4.a_2 mediaSessionConnector;

    public AudioPlayerService() {
        Executors.newSingleThreadExecutor();
    }

    public static void showNotification(String title, String text, boolean isPlaying) {
        if (appContext == null) {
            appContext = instance.getApplicationContext();
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The session must already carry metadata, as set by updateMediaSession. Otherwise
        // requireNonNull throws NullPointerException.
        MediaMetadata metadata = mediaSession.b.a.a.getMetadata();
        Bitmap albumArt = null;
        MediaMetadataCompat metadataCompat;
        if (metadata != null) {
            metadataCompat = MediaMetadataCompat.a(metadata);
        } else {
            metadataCompat = null;
        }
        Objects.requireNonNull(metadataCompat);
        try {
            // A missing or non-Bitmap art entry is logged and leaves albumArt null; the
            // notification is still posted.
            albumArt = (Bitmap) metadataCompat.b.getParcelable("android.media.metadata.ALBUM_ART");
        } catch (Exception e) {
            Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e);
        }
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(instance, 0,
                new Intent(instance, PlayerActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                pendingFlags);
        // All service intents share request code 0 but differ by action, so each stays a distinct
        // PendingIntent.
        PendingIntent prevIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_PREV"), pendingFlags);
        PendingIntent playPauseIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction(isPlaying ? "ACTION_PAUSE" : "ACTION_PLAY"),
                pendingFlags);
        PendingIntent nextIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_NEXT"), pendingFlags);
        PendingIntent likeIntent = PendingIntent.getService(instance, 0,
                new Intent(instance, AudioPlayerService.class).setAction("ACTION_LIKE"), pendingFlags);
        q builder = new q(instance.getApplicationContext(), "media_playback_channel");
        builder.y_3.icon = R.drawable.img_logo_4;
        builder.v = 1;
        builder.g(title);
        builder.f(text);
        builder.j(albumArt);
        builder.g = contentIntent;
        builder.i(8, true);
        builder.i(16, true);
        a1.b_2 mediaStyle = new a1.b_2();
        mediaStyle.c = mediaSession.a.b;
        mediaStyle.b = new int[]{0, 1, 2, 3, 4};
        builder.m(mediaStyle);
        builder.a(R.drawable.ic_vector_round_skip_previous, "Previous", prevIntent);
        builder.a(isPlaying ? R.drawable.ic_vector_round_pause : R.drawable.ic_vector_baseline_play_arrow,
                "Play/Pause", playPauseIntent);
        builder.a(R.drawable.ic_vector_round_skip_next, "Next", nextIntent);
        builder.a(isAudioLike ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24,
                "Like", likeIntent);
        // Same id as the startForeground notification, so this media notification replaces that
        // placeholder.
        notificationManager.notify(31000, builder.b());
    }

    /**
     * The Intent carries only the start position. The list itself is copied into DataCache under
     * "songs", where onStartCommand reads it back. MainActivity.miniPlayer must already exist.
     */
    public static void play(Context context, List<? extends BaseSong> songs, int startPosition) {
        pendingSongs = songs;
        MainActivity.miniPlayer.setVisibility(View.VISIBLE);
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra("position", startPosition);
        ArrayList<BaseSong> songList = new ArrayList<>(songs);
        DataCache.data.put("songs", songList);
        i0_2.S(context, intent);
    }

    public static void updateIsAudioLike(boolean isLike) {
        Log.d("AudioUtil", "updateIsAudioLike: " + isLike);
        AudioPlayerService.isAudioLike = isLike;
        updateMediaSession();
    }

    public static void updateMediaSession() {
        f1_2 exoPlayer = player;
        if (exoPlayer != null && playlist != null && mediaSession != null) {
            long duration = exoPlayer.getDuration();
            // Does nothing until the duration is known. -9223372036854775807 is Long.MIN_VALUE +
            // 1, ExoPlayer's C.TIME_UNSET.
            if (duration > 0L && duration != -9223372036854775807L) {
                // player.n() must be a valid playlist index; preparePlaylist keeps the two lists
                // aligned.
                BaseSong song = playlist.get(player.n());
                // The bundled default cover is published first so the session and notification
                // have art at once. The remote cover replaces it when it loads.
                Bitmap defaultCover = BitmapFactory.decodeResource(instance.getResources(), R.drawable.default_cover);
                MediaMetadataCompat.b_2 metadataBuilder = new MediaMetadataCompat.b_2();
                metadataBuilder.d("android.media.metadata.TITLE", song.title());
                metadataBuilder.d("android.media.metadata.ARTIST", song.owner());
                metadataBuilder.b("android.media.metadata.ALBUM_ART", defaultCover);
                metadataBuilder.c("android.media.metadata.DURATION", duration);
                MediaMetadataCompat metadata = metadataBuilder.a();
                mediaSession.f(metadata);
                ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
                // 3 and 2 are PlaybackStateCompat STATE_PLAYING and STATE_PAUSED.
                int state = player.getPlayWhenReady() ? 3 : 2;
                long currentPosition = player.getCurrentPosition();
                long updateTime = SystemClock.elapsedRealtime();
                // The like action is offered only for remote tracks
                if (!AudioUtil.isLocalFile(song.source())) {
                    int likeIcon;
                    if (isAudioLike) {
                        likeIcon = R.drawable.ic_baseline_favorite_24;
                    } else {
                        likeIcon = R.drawable.ic_baseline_favorite_border_24;
                    }
                    // The two string checks always pass because the arguments are non-empty
                    // literals. They mirror CustomAction builder rules; only the icon check
                    // depends on data.
                    if (TextUtils.isEmpty("ACTION_LIKE")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty("Like")) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (likeIcon == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    customActions.add(new PlaybackStateCompat.CustomAction("ACTION_LIKE", "Like", likeIcon, null));
                }
                // 310 = 256 + 32 + 16 + 4 + 2, that is SEEK_TO, SKIP_TO_NEXT, SKIP_TO_PREVIOUS,
                // PLAY and PAUSE. Speed is 1.0 and the active queue item is unset (-1).
                mediaSession.g(new PlaybackStateCompat(state, currentPosition, 0L, 1.0F, 310L, 0, null, updateTime,
                        customActions, -1L, null));
                // Must follow mediaSession.f(metadata): showNotification reads the session
                // metadata and throws when it is absent.
                showNotification(song.title(), song.owner(), player.getPlayWhenReady());
                String coverUrl = song.cover();
                if (coverUrl != null) {
                    ImageUtil.getBitmapAsync(coverUrl, new d0_2() {
                        @Override
                        public final void onBitmapLoaded(Bitmap cover, u_2.e_2 from) {
                            if (cover != null) {
                                MediaMetadataCompat.b_2 coverBuilder = new MediaMetadataCompat.b_2();
                                coverBuilder.d("android.media.metadata.TITLE", song.title());
                                coverBuilder.d("android.media.metadata.ARTIST", song.owner());
                                coverBuilder.b("android.media.metadata.ALBUM_ART", cover);
                                // Duration is read again when the cover arrives rather than reused
                                // from the outer call.
                                coverBuilder.c("android.media.metadata.DURATION", AudioPlayerService.player.getDuration());
                                MediaMetadataCompat coverMetadata = coverBuilder.a();
                                AudioPlayerService.mediaSession.f(coverMetadata);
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

    public final void preparePlaylist(final int startPosition) {
        // Returns silently on an empty playlist or an out-of-range start. Sources are built one
        // per playlist entry, in order, so a player window index always equals a playlist index;
        // updateMediaSession, handleAction and MediaDescriptionAdapter rely on this.
        if (playlist.isEmpty() || startPosition >= playlist.size()) return;

        List<z4.a_2> mediaSources = new ArrayList<>();

        for (BaseSong song : playlist) {
            z4.a_2 mediaSource;
            String source = song.source();
            Uri uri = Uri.parse(source);

            // Handle HLS streams
            if (i0_2.F(uri) == 2) {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                // The song id becomes the item tag, but only when the item has no tag of its own.
                hlsMediaSourceFactory.j = song.id();
                k0_2.c_2 itemBuilder = new k0_2.c_2();
                itemBuilder.b = uri;
                itemBuilder.c = "application/x-mpegURL";
                k0_2 mediaItem = itemBuilder.a();
                Objects.requireNonNull(mediaItem.b);
                e5.h_2 parserFactory = hlsMediaSourceFactory.c;
                List<StreamKey> streamKeys;
                // Stream keys on the item take precedence; the factory's keys are used only when
                // the item has none.
                if (mediaItem.b.e.isEmpty()) {
                    streamKeys = hlsMediaSourceFactory.i;
                } else {
                    streamKeys = mediaItem.b.e;
                }
                if (!streamKeys.isEmpty()) {
                    parserFactory = new e5.c_2(parserFactory, streamKeys);
                }
                k0_2.g_2 properties = mediaItem.b;
                boolean needsTag = properties.h == null && hlsMediaSourceFactory.j != null;
                boolean needsStreamKeys = properties.e.isEmpty() && !streamKeys.isEmpty();
                // The tag and keys are folded back into the item only where it lacks them.
                // Rebuilding is skipped when nothing is missing.
                if (needsTag && needsStreamKeys) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.u = hlsMediaSourceFactory.j;
                    rebuilder.b(streamKeys);
                    mediaItem = rebuilder.a();
                } else if (needsTag) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.u = hlsMediaSourceFactory.j;
                    mediaItem = rebuilder.a();
                } else if (needsStreamKeys) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.b(streamKeys);
                    mediaItem = rebuilder.a();
                }
                c5.h_2 hlsDataSourceFactory = hlsMediaSourceFactory.a;
                c5.d_2 extractorFactory = hlsMediaSourceFactory.b;
                c.a_2 loaderFactory = hlsMediaSourceFactory.e;
                com.google.android.exoplayer2.drm.f_2 drmManager = hlsMediaSourceFactory.f.b(mediaItem);
                t_2 errorPolicy = hlsMediaSourceFactory.g;
                s_2 trackerFactory = hlsMediaSourceFactory.d;
                c5.h_2 trackerDataSourceFactory = hlsMediaSourceFactory.a;
                Objects.requireNonNull(trackerFactory);
                e5.b_2 playlistTracker = new e5.b_2(trackerDataSourceFactory, errorPolicy, parserFactory);
                long elapsedRealTimeOffset = hlsMediaSourceFactory.k;
                int metadataType = hlsMediaSourceFactory.h;
                mediaSource = new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory, loaderFactory,
                        drmManager, errorPolicy, playlistTracker, elapsedRealTimeOffset, metadataType);
            } else {
                // Use either cache or default data source
                r5.j_2.a_2 sourceFactory = song.availableCache() ? cache : dataSourceFactory;
                e4.f_2 extractorsFactory = new e4.f_2();
                r_2 extractorOutputFactory = new r_2(extractorsFactory, 1);
                com.google.android.exoplayer2.drm.c_2 drmProvider = new com.google.android.exoplayer2.drm.c_2();
                t_2 errorPolicy = new t_2();
                Integer tag = song.id();
                // Keying the cache by song id makes a track hit the same cached bytes even if its
                // stream URL changes. String.valueOf never returns null, so needsCacheKey depends
                // only on the item.
                String cacheKey = String.valueOf(song.id());
                k0_2.c_2 itemBuilder = new k0_2.c_2();
                itemBuilder.b = uri;
                k0_2 mediaItem = itemBuilder.a();
                Objects.requireNonNull(mediaItem.b);
                k0_2.g_2 properties = mediaItem.b;
                boolean needsTag = properties.h == null && tag != null;
                boolean needsCacheKey = properties.f == null && cacheKey != null;
                if (needsTag && needsCacheKey) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.u = tag;
                    rebuilder.q = cacheKey;
                    mediaItem = rebuilder.a();
                } else if (needsTag) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.u = tag;
                    mediaItem = rebuilder.a();
                } else if (needsCacheKey) {
                    k0_2.c_2 rebuilder = mediaItem.a();
                    rebuilder.q = cacheKey;
                    mediaItem = rebuilder.a();
                }
                com.google.android.exoplayer2.drm.f_2 drmManager = drmProvider.b(mediaItem);
                // 1048576 = 1024 * 1024 bytes.
                mediaSource = new b0_2(mediaItem, sourceFactory, extractorOutputFactory, drmManager, errorPolicy, 1048576);
            }

            mediaSources.add(mediaSource);
        }

        // Set media sources and prepare player
        f1_2 exoPlayer = player;
        exoPlayer.c0();
        a0_2 playerImpl = exoPlayer.d;
        playerImpl.V();
        playerImpl.getCurrentPosition();
        playerImpl.w++;
        // When l already holds entries, b0 is called with its size before the new holders go in at
        // indexes 0..n-1. Their order therefore matches mediaSources and the playlist.
        if (!playerImpl.l.isEmpty()) {
            playerImpl.b0(playerImpl.l.size());
        }
        ArrayList<s0_2.c_2> holders = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            z4.r_2 itemSource = (z4.r_2) mediaSources.get(index);
            boolean useLazyPreparation = playerImpl.m;
            s0_2.c_2 holder = new s0_2.c_2(itemSource, useLazyPreparation);
            holders.add(holder);
            ArrayList holderList = playerImpl.l;
            Object uid = holder.b;
            n_2.a_2 holderTimeline = holder.a.n;
            holderList.add(index, new a0_2.a_2(uid, holderTimeline));
        }
        g0_2 shuffleOrder = playerImpl.A = playerImpl.A.f(0, holders.size());
        ArrayList holderList = playerImpl.l;
        z0_2 timeline = new z0_2(holderList, shuffleOrder);
        if (!timeline.q() && -1 >= timeline.e) {
            throw new w3.i0_2();
        }
        int firstWindowIndex = timeline.a(playerImpl.v);
        v0_2 playbackInfo = playerImpl.Z(playerImpl.D, timeline,
                playerImpl.W(timeline, firstWindowIndex, -9223372036854775807L));
        int newState = 2;
        int currentState = playbackInfo.e;
        // With a window to start at and a state other than 1, the new state is 2 unless the index
        // is past the timeline's end, which gives 4. Otherwise the current state is kept.
        if (firstWindowIndex != -1 && currentState != 1) {
            if (timeline.q() || firstWindowIndex >= timeline.e) {
                newState = 4;
            }
        } else {
            newState = currentState;
        }
        v0_2 newPlaybackInfo = playbackInfo.g(newState);
        e0_2 internalPlayer = playerImpl.h;
        long startPositionUs = w3.f_2.b(-9223372036854775807L);
        g0_2 currentShuffleOrder = playerImpl.A;
        ((t5.d0_2.a_2) internalPlayer.h.k(17,
                new e0_2.a_2(holders, currentShuffleOrder, firstWindowIndex, startPositionUs, null))).b();
        playerImpl.f0(newPlaybackInfo, 0, 1, false,
                !playerImpl.D.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.D.a.q(), 4,
                playerImpl.U(newPlaybackInfo), -1);
        // The sources are set first, then prepared. Only then is the requested track selected, by
        // seeking to window startPosition at 0 ms.
        player.prepare();
        player.setPlayWhenReady(true);
        player.b(startPosition, 0L);

        // Refresh the media session once the cover is cached
        currentSong = playlist.get(startPosition);
        String imageUrl = currentSong.coverMedium();
        ImageUtil.getBitmapAsync(imageUrl, new d0_2() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, u_2.e_2 from) {
                ImageUtil.setBitmap(imageUrl, bitmap);
                if (mediaSessionConnector != null) {
                    mediaSessionConnector.e();
                    mediaSessionConnector.c();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
        });
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        // Initialize media session
        this.mediaSession = new MediaSessionCompat(this, packageName);
        this.mediaSession.d(true);

        this.isOffline = AppConfig.isOfflineMode();
        this.trackSelector = new DefaultTrackSelector(this);
        this.audioAttributes = new y3.d_2(2, 1);

        // Build player
        f1_2.a_2 playerBuilder = new f1_2.a_2(this);
        DefaultTrackSelector selector = trackSelector;
        // s guards against building twice: it is checked false before each change and set true
        // just before the player is built.
        q2.c_2.r(!playerBuilder.s);
        playerBuilder.d = selector;
        q2.c_2.r(!playerBuilder.s);
        playerBuilder.s = true;
        f1_2 newPlayer = new f1_2(playerBuilder);
        player = newPlayer;

        newPlayer.c0();
        newPlayer.p.a(true);
        newPlayer.q.a(false);
        f1_2 noisyPlayer = player;
        noisyPlayer.c0();
        // K is set true only on release in onTaskRemoved, so these configuration calls are skipped
        // for a released player.
        if (!noisyPlayer.K) {
            noisyPlayer.m_2.a(true);
        }
        f1_2 attributesPlayer = player;
        y3.d_2 attributes = audioAttributes;
        attributesPlayer.c0();
        if (!attributesPlayer.K) {
            // Listeners and analytics (event 1016) are notified only when the attributes actually
            // change. Focus handling is re-applied either way.
            if (!i0_2.a(attributesPlayer.D, attributes)) {
                attributesPlayer.D = attributes;
                attributesPlayer.Y(1, 3, attributes);
                attributesPlayer.o.d(i0_2.A(attributes.c));
                f0_2 analyticsCollector = attributesPlayer.l;
                x3.g0_2.a_2 eventTime = analyticsCollector.M();
                analyticsCollector.N(eventTime, 1016, new x3.s_2(eventTime, attributes, 0));
                for (y3.f_2 audioListener : attributesPlayer.h) {
                    audioListener.onAudioAttributesChanged(attributes);
                }
            }
            attributesPlayer.n.c(attributes);
            boolean playWhenReady = attributesPlayer.getPlayWhenReady();
            int playerCommand = attributesPlayer.n.e(playWhenReady, attributesPlayer.getPlaybackState());
            attributesPlayer.b0(playWhenReady, playerCommand, f1_2.V(playWhenReady, playerCommand));
        }

        d4.a_2 connector = new d4.a_2(mediaSession);
        this.mediaSessionConnector = connector;
        MediaDescriptionAdapter queueNavigator = new MediaDescriptionAdapter(mediaSession);
        d4.a_2.e_2 currentNavigator = connector.k;
        // The old navigator is removed from the command receivers so only one navigator answers.
        // The new one is added at most once.
        if (currentNavigator != queueNavigator) {
            if (currentNavigator != null) {
                connector.d.remove(currentNavigator);
            }
            connector.k = queueNavigator;
            if (!connector.d.contains(queueNavigator)) {
                connector.d.add(queueNavigator);
            }
        }
        // Attached only after the navigator is set, so the first queue built for this player uses
        // MediaDescriptionAdapter.
        this.mediaSessionConnector.f(player);

        player.c(new x0_2.d_2() {
            @Override
            public void onPlayerError(u0_2 error) {
                // Errors are handled only once mediaSourceFactory is set, later in onCreate. On an
                // error the player skips to the next item if one exists; failures of that skip are
                // swallowed.
                if (AudioPlayerService.player != null && AudioPlayerService.position > -1 && mediaSourceFactory != null) {
                    if (AudioPlayerService.player.M()) {
                        if (instance != null) {
                            AndroidUtil.snackbar(instance, error.getMessage());
                        }
                        try {
                            int nextIndex = AudioPlayerService.player.K();
                            if (nextIndex != -1) {
                                AudioPlayerService.player.b(nextIndex, 0L);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }

            @Override
            public void onSeekProcessed() {}

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, p5.f_2 trackSelections) {}

            @Override
            public void onMediaMetadataChanged(l0_2 mediaMetadata) {}

            @Override
            public void onPositionDiscontinuity(x0_2.e_2 oldPosition, x0_2.e_2 newPosition, int reason) {}

            @Override
            public void onDeviceInfoChanged(b4.a_2 deviceInfo) {}

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {}

            @Override
            public void onAvailableCommandsChanged(x0_2.a_2 availableCommands) {}

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // Loading ending in state 3 (Player.STATE_READY) is when the duration is known, so
                // updateMediaSession can publish metadata.
                if (!isLoading && player.getPlaybackState() == 3) {
                    updateMediaSession();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {}

            @Override
            public void onMetadata(Metadata metadata) {}

            @Override
            public void onAudioAttributesChanged(y3.d_2 audioAttributes) {}

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // Posted on the main looper with a 2 ms delay on every play/pause change.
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

            @Override
            public void onStaticMetadataChanged(List metadataList) {}

            @Override
            public void onPlayerErrorChanged(u0_2 error) {}

            @Override
            public void onTimelineChanged(h1_2 timeline, int reason) {}

            @Override
            public void onPlaybackParametersChanged(w0_2 playbackParameters) {}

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

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

            @Override
            public void onVideoSizeChanged(u5.s_2 videoSize) {}

            @Override
            public void onEvents(x0_2 eventPlayer, x0_2.c_2 events) {}

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {}

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 3) {
                    updateMediaSession();
                }
            }

            @Override
            public void onMediaItemTransition(k0_2 mediaItem, int reason) {
                if (mediaItem != null) {
                    BaseSong song = playlist.get(AudioPlayerService.player.n());

                    // A source that is null or shorter than 10 characters is treated as unplayable
                    // and skipped. The like state below is still read for this song; the skip
                    // triggers another transition.
                    if (song.source() == null || song.source().length() < 10) {
                        try {
                            int nextIndex = AudioPlayerService.player.K();
                            if (nextIndex != -1) {
                                AudioPlayerService.player.b(nextIndex, 0L);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }

                    // Liked ids live as strings in the "Audios" preferences under "audios"; mode 0
                    // is MODE_PRIVATE.
                    SharedPreferences prefs = getSharedPreferences("Audios", 0);
                    Set<String> savedIds = prefs.getStringSet("audios", new HashSet<>());
                    AudioPlayerService.isAudioLike = MainActivity.containsString(String.valueOf(song.id()), savedIds);
                    AudioPlayerService.updateMediaSession();

                    RecommendationsFragment.setSongInfo(song.toString());
                    if (RecommendationsFragment.instance != null) {
                        new RecommendationsFragment().refresh();
                    }
                }
            }
        });

        // preparePlaylist reads these factories. They are ready before any onStartCommand, which
        // runs after onCreate.
        dataSourceFactory = AudioUtil.buildDefaultDataSourceFactory();
        this.mediaSourceFactory = new z4.h_2();
        this.cache = new s5.d_2(AudioUtil.getCache(!isOffline), dataSourceFactory);

        mediaSession.e(new SessionCallback(this), null);

        // The "media_playback_channel" channel must exist on API 26+ before showNotification posts
        // to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
        instance = null;
        if (mediaSession != null) {
            mediaSession.c();
            mediaSession.d(false);
            mediaSession = null;
        }

        if (mediaSessionConnector != null) {
            mediaSessionConnector.f(null);
            mediaSessionConnector = null;
        }
    }

    /**
     * Uses its own channel and the same id 31000 as showNotification, so a later media
     * notification replaces this one.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.velretec.music.player", "VelreTec", NotificationManager.IMPORTANCE_LOW);
            channel.setLightColor(Color.BLUE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        q builder = new q(this, "com.velretec.music.player");
        builder.y_3.icon = R.drawable.img_logo_4;
        builder.j = -1;
        builder.s = "service";
        builder.i(2, true);
        builder.v = 1;
        builder.l = true;
        builder.m = true;
        builder.c().putBoolean("android.chronometerCountDown", true);

        startForeground(31000, builder.b());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AudioPlayerService", "onStartCommand");

        try {
            // Runs on every start, action intents included, so the foreground notification is
            // posted before any other work.
            if (i0_2.a >= Build.VERSION_CODES.O) {
                startForegroundNotification();
            }

            // Notification button intents return START_NOT_STICKY. Data starts, including ones
            // that fail and are caught, return START_STICKY.
            if (intent != null && intent.getAction() != null) {
                handleAction(intent);
                return START_NOT_STICKY;
            }

            if (intent != null) {
                position = intent.getIntExtra("position", 0);
                Log.d("AudioPlayerService", "position: " + position);
                Object rawSongs = DataCache.data.get("songs");

                if (rawSongs instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<BaseSong> newSongs = (List<BaseSong>) rawSongs;

                    // onTaskRemoved sets player to null, so a later start builds a fresh one.
                    if (player == null) {
                        f1_2.a_2 builder = new f1_2.a_2(this);
                        q2.c_2.r(!builder.s);
                        builder.s = true;
                        player = new f1_2(builder);
                    }

                    // List.hashCode depends on element hashes in order. The same songs in the same
                    // order only seek; anything else rebuilds all sources.
                    boolean needsRefresh =
                            playlist == null ||
                                    playlist.hashCode() != newSongs.hashCode();

                    if (!needsRefresh && position < playlist.size()) {
                        player.b(position, 0L);
                    } else {
                        playlist = newSongs;
                        if (playlist != null && !playlist.isEmpty() && position < playlist.size()) {
                            preparePlaylist(position);
                        }
                    }

                    if (playlist != null && !playlist.isEmpty() && position < playlist.size()) {
                        String cover = playlist.get(position).coverMedium();
                        currentSong = playlist.get(position);
                        ImageUtil.getBitmapAsync(cover, new d0_2() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, u_2.e_2 from) {
                                ImageUtil.setBitmap(cover, bitmap);
                                if (mediaSessionConnector != null) {
                                    mediaSessionConnector.e();
                                    mediaSessionConnector.c();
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

    public final void handleAction(Intent intent) {
        try {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();

                if (player == null) return;

                switch (action) {
                    case "ACTION_PREV":
                        // More than 3000 ms into a track restarts it. Otherwise it goes back one
                        // item, or restarts when there is none (-1).
                        if (player.getCurrentPosition() > 3000L) {
                            player.Q(0L);
                        } else {
                            int previousIndex = player.L();
                            if (previousIndex != -1) {
                                player.b(previousIndex, 0L);
                            } else {
                                player.Q(0L);
                            }
                        }
                        break;

                    case "ACTION_PAUSE":
                    case "ACTION_PLAY":
                        // Both actions toggle on the player's state, not on the action name.
                        if (player.u()) {
                            player.setPlayWhenReady(false);
                            showNotification(null, null, false);
                        } else {
                            player.setPlayWhenReady(true);
                            showNotification(null, null, true);
                        }
                        break;

                    case "ACTION_NEXT":
                        int nextIndex = player.K();
                        if (nextIndex != -1) {
                            player.b(nextIndex, 0L);
                        }
                        break;

                    case "ACTION_LIKE":
                        // Get liked audios from preferences
                        SharedPreferences prefs = getSharedPreferences("Audios", MODE_PRIVATE);
                        Set<String> likedAudios = prefs.getStringSet("audios", new HashSet<>());
                        // The cast throws for songs that are not Audio. The catch below swallows
                        // that, so the like press does nothing.
                        BaseSong currentSong = playlist.get(player.n());
                        String songId = String.valueOf(currentSong.id());

                        // Check if song is already liked
                        boolean isLiked = MainActivity.containsString(songId, likedAudios);
                        MainActivity mainActivity = new MainActivity();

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

    @Override
    public final void b(String parentId, b_2.h_2<List<MediaBrowserCompat.MediaItem>> result) {
        // Only the "empty_root" parent is answered; other parent ids get no result call.
        if (TextUtils.equals("empty_root", parentId)) {
            result.c();
        }
    }

    @Override
    public final b_2.a_2 a() {
        return new b_2.a_2("empty_root", null);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // The foreground state and the session connector are dropped before the player is
        // released, so nothing still drives the player while it is torn down.
        stopForeground(true);
        stopSelf();
        if (mediaSession != null) {
            mediaSession.c();
            mediaSession.d(false);
            mediaSession = null;
        }

        if (mediaSessionConnector != null) {
            mediaSessionConnector.f(null);
            mediaSessionConnector = null;
        }

        // Release the player
        f1_2 exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.c0();
            // i0_2.a is compared with SDK levels, as in onStartCommand. The separate AudioTrack is
            // released only below level 21.
            if (i0_2.a < 21) {
                AudioTrack sessionAudioTrack = exoPlayer.s;
                if (sessionAudioTrack != null) {
                    sessionAudioTrack.release();
                    exoPlayer.s = null;
                }
            }
            exoPlayer.m_2.a(false);
            g1 volumeManager = exoPlayer.o;
            g1.b_2 volumeReceiver = volumeManager.e;
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    t5.n_2.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            exoPlayer.p.b(false);
            exoPlayer.q.b(false);
            w3.d_2 focusManager = exoPlayer.n;
            focusManager.c = null;
            focusManager.a();
            a0_2 playerImpl = exoPlayer.d;
            Objects.requireNonNull(playerImpl);
            String hash = Integer.toHexString(System.identityHashCode(playerImpl));
            String deviceInfo = i0_2.e;
            HashSet<String> registeredModules = w3.f0_2.a;
            String modules;
            synchronized (w3.f0_2.class) {
                modules = w3.f0_2.b;
            }
            Log.i("ExoPlayerImpl",
                    c.b_2.j(androidx.activity.b_2.d(modules, androidx.activity.b_2.d(deviceInfo, androidx.activity.b_2.d(hash, 36))),
                    "Release ", hash, " [", "ExoPlayerLib/2.15.0").append("] [").append(deviceInfo).append("] [").append(modules)
                    .append("]").toString());
            e0_2 internalPlayer = playerImpl.h;
            boolean released;
            synchronized (internalPlayer) {
                // The internal player is released only once, and only while its thread is alive.
                // When the call does not report release, event 11 is sent to listeners.
                if (!internalPlayer.z && internalPlayer.i.isAlive()) {
                    internalPlayer.h.j(7);
                    internalPlayer.o0(new c0_2(internalPlayer), internalPlayer.v);
                    released = internalPlayer.z;
                } else {
                    released = true;
                }
            }
            if (!released) {
                playerImpl.i.d(11, i0.d_2.h);
            }
            playerImpl.i.c();
            playerImpl.f.g();
            f0_2 implCollector = playerImpl.o;
            if (implCollector != null) {
                playerImpl.q.d(implCollector);
            }
            // Playback info is reset to state 1 with a zero buffered position.
            v0_2 idleInfo = playerImpl.D.g(1);
            playerImpl.D = idleInfo;
            v0_2 resetInfo = idleInfo.a(idleInfo.b);
            playerImpl.D = resetInfo;
            resetInfo.q = resetInfo.s;
            playerImpl.D.r = 0L;
            f0_2 analyticsCollector = exoPlayer.l;
            x3.g0_2.a_2 eventTime = analyticsCollector.H();
            analyticsCollector.f.put(1036, eventTime);
            analyticsCollector.N(eventTime, 1036, new j0_2(eventTime, 2));
            t5.j_2 collectorHandler = analyticsCollector.i;
            q2.c_2.s(collectorHandler);
            collectorHandler.e(new androidx.activity.n_2(analyticsCollector, 3));
            exoPlayer.X();
            Surface surface = exoPlayer.u;
            if (surface != null) {
                surface.release();
                exoPlayer.u = null;
            }
            if (exoPlayer.J) {
                throw null;
            }
            exoPlayer.G = Collections.emptyList();
            // K marks the player as released, so the guarded calls in onCreate skip it. player is
            // set to null so onStartCommand builds a new one.
            exoPlayer.K = true;
            player = null;
        }
    }

    public final class LocalBinder extends Binder { }
}
