/*
 * Full-screen player that binds to AudioPlayerService and hides the activity's mini player and
 * navigation bar while it is open. It redraws title, cover, favorite buttons and window colors for
 * whatever track the player reports. onCreateView binds the views through ButterKnife, starts the
 * service binding and wires the button handlers. onTracksChanged and onMediaItemTransition map the
 * player's current index into playlist and pass that song, with its favorite flag, to
 * updateTrackInfo. Nothing here assigns player or playlist, yet onTracksChanged dereferences both,
 * so they must be set before a track event arrives. onDestroyView undoes the view changes and the
 * binding.
 */
package com.velretec.music.ui.screens.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdsManager;
import app.ads.ClickHandler;
import androidx.core.view.WindowCompat;
import app.ui.ActionClickDispatcher;
import com.squareup.picasso.Picasso;
import app.listeners.ActionClickListener;
import app.listeners.AppBarClickListener;
import memory.ClearMemoryClickListener;
import nowplaying.BackgroundGradientListener;
import nowplaying.PlayerServiceConnection;
import repeat.RepeatClickListener;
import settings.AppConfig;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.ColorUtils;
import com.velretec.music.utils.StatusBar;
import com.velretec.music.widget.MiniPlayer;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NowPlayingFragment extends BaseFragment implements Player.Listener, View.OnClickListener {
    /**
     * Static so code outside this fragment can reach the current player layout;
     * AdsManager.showNativeAd receives it. It is replaced on each onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    public static View rootView;
    /**
     * Set to a new MainActivity instance in onCreateView and passed to the favorite add and remove
     * calls.
     */
    public static MainActivity mainActivity;
    public BaseSong currentSong;
    public List<BaseSong> playlist;
    public ServiceConnection serviceConnection;
    /**
     * Reset to false in onDestroyView. onCreateView binds anew whenever this is false or the
     * connection is null.
     */
    public boolean serviceBound;
    public Player player;
    public NativeBannerView adBanner;
    /**
     * Holds the id of the last song for which a native ad was requested, not a playlist position.
     * It stays -1 until the first online track without a cover.
     */
    public int currentIndex = -1;

    public PlayerView playerView;

    public ImageView image;

    public ConstraintLayout background;

    public ImageButton onBack;

    public LinearLayout audioInfo, audioArtists;

    public TextView title, subtitle;

    public ImageButton onDelFavorite;

    public ImageButton onFavorite;

    public ImageButton onEnableShuffle;

    public ImageButton onDisableShuffle;

    public ImageButton onDisableRepeat;

    public ImageButton onEnableRepeat;

    public ImageButton onEnableRepeatCurrent;

    public TextView status;

    @SuppressLint({"MissingInflatedId", "LocalSuppress"})
    public ImageView bottomSheetButton;

    @SuppressLint("MissingInflatedId")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player, container, false);
        rootView = root;
        // Fills the view fields through NowPlayingFragment_ViewBinding. Every listener and
        // visibility call below uses those fields, so this must run first.
        ButterKnife.bind(this, root);
        // The controller is shown and stays on screen when the player view is touched.
        playerView.showController();
        playerView.setControllerHideOnTouch(false);

        adBanner = root.findViewById(R.id.native_ad_view);

        MiniPlayer miniPlayer = new MiniPlayer(requireContext(), null);
        mainActivity = new MainActivity();
        bottomSheetButton = root.findViewById(R.id.showBottomSheet);

        // Hides the mini player, its container and the bottom navigation while this screen is
        // open; onDestroyView shows them again. Any exception raised while hiding them is ignored.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            try {
                View miniPlayerContainer = MainActivity.miniPlayerContainer;
                if (miniPlayerContainer != null) {
                    miniPlayerContainer.setVisibility(View.GONE);
                }

                View miniPlayer2 = MainActivity.miniPlayer;
                if (miniPlayer2 != null) {
                    miniPlayer2.setVisibility(View.GONE);
                }

                View navigationBarView = MainActivity.navigationBarView;
                if (navigationBarView != null) {
                    navigationBarView.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }

        // With flags 0 and no BIND_AUTO_CREATE, the binding only connects to a service that
        // already exists; it does not create one.
        if (!serviceBound || serviceConnection == null) {
            serviceConnection = new PlayerServiceConnection(this);
            Intent intent = new Intent(getActivity(), AudioPlayerService.class);
            getActivity().bindService(intent, serviceConnection, 0);
        }

        BaseAudiosFragment baseAudiosFragment = new BaseAudiosFragment();

        onBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Favorites apply only to online Audio tracks. Local files get a toast, and with no
        // connection a snackbar is shown instead of calling addMyAudios.
        onFavorite.setOnClickListener(v -> {
            if (currentSong == null) return;
            if (AudioUtil.isLocalFile(currentSong.source())) {
                Toast.makeText(getContext(), "Недоступно для локальных треков.",
                        Toast.LENGTH_SHORT).show();
            } else if (AndroidUtil.hasConnection()) {
                AudioUtil.addMyAudios(getContext(), (Audio) currentSong, mainActivity,
                        false, onDelFavorite, onFavorite);
            } else {
                AndroidUtil.snackbar(getActivity(), getString(R.string.no_internet));
            }
        });

        // Runs the same checks as the add handler, does nothing while currentSong is null, and
        // calls delMyAudio instead.
        onDelFavorite.setOnClickListener(v -> {
            if (currentSong != null) {
                if (AudioUtil.isLocalFile(currentSong.source())) {
                    Toast.makeText(getContext(), "Недоступно для локальных треков.",
                            Toast.LENGTH_SHORT).show();
                } else if (AndroidUtil.hasConnection()) {
                    AudioUtil.delMyAudio(getContext(), (Audio) currentSong, mainActivity,
                            false, onDelFavorite, onFavorite);
                } else {
                    AndroidUtil.snackbar(getActivity(), getString(R.string.no_internet));
                }
            }
        });

        bottomSheetButton.setOnClickListener(v -> {
            if (currentSong != null) {
                AudioBottonSheet bs = new AudioBottonSheet();
                bs.show(getActivity(), currentSong);
            }
        });

        // Each shuffle and repeat button gets its own handler object built from this fragment and
        // an integer code. updateShuffleMode and updateRepeatMode decide which button of each
        // group is visible.
        onEnableShuffle.setOnClickListener(new app.listeners.ToggleClickDispatcher(this, 2));

        onDisableShuffle.setOnClickListener(new ClearMemoryClickListener(this, 3));

        // Starts the buttons from the static service player's current state. showToast is false so
        // opening the screen stays silent.
        updateShuffleMode(AudioPlayerService.player.getShuffleModeEnabled());
        updateRepeatMode(AudioPlayerService.player.getRepeatMode(), false);

        onEnableRepeat.setOnClickListener(new RepeatClickListener(this, 4));

        onDisableRepeat.setOnClickListener(new ActionClickDispatcher(this, 2));

        onEnableRepeatCurrent.setOnClickListener(new ClickHandler(this, 4));

        AndroidUtil.setXmlBackgroundPadding2(background);
        return root;
    }

    /**
     * Exactly one of the two shuffle buttons is visible: the disable button while shuffle is on,
     * the enable button while it is off.
     */
    public final void updateShuffleMode(boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            onEnableShuffle.setVisibility(View.GONE);
            onDisableShuffle.setVisibility(View.VISIBLE);
        } else {
            onEnableShuffle.setVisibility(View.VISIBLE);
            onDisableShuffle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the repeat button matching the mode: OFF shows onDisableRepeat, ONE shows
     * onEnableRepeatCurrent, and ALL shows onEnableRepeat. Any other mode value changes nothing.
     */
    public final void updateRepeatMode(int repeatMode, boolean showToast) {
        SharedPreferences sp = AppConfig.prefs;
        // Read with default false, so toasts appear, when showToast is true and an activity is
        // attached, until this key is stored as true.
        Boolean hasEducation = sp.getBoolean("educationRepeat", false);
        Activity activity = getActivity();
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                onEnableRepeat.setVisibility(View.GONE);
                onDisableRepeat.setVisibility(View.VISIBLE);
                onEnableRepeatCurrent.setVisibility(View.GONE);
                if (activity != null && showToast && !hasEducation) {
                    Toast.makeText(activity, "Повтор выключен", Toast.LENGTH_SHORT).show();
                }
                break;

            case Player.REPEAT_MODE_ONE:
                onEnableRepeat.setVisibility(View.GONE);
                onDisableRepeat.setVisibility(View.GONE);
                onEnableRepeatCurrent.setVisibility(View.VISIBLE);
                if (activity != null && showToast && !hasEducation) {
                    Toast.makeText(activity, "Включен повтор текущего трека", Toast.LENGTH_SHORT).show();
                }
                break;

            case Player.REPEAT_MODE_ALL:
                onEnableRepeat.setVisibility(View.VISIBLE);
                onDisableRepeat.setVisibility(View.GONE);
                onEnableRepeatCurrent.setVisibility(View.GONE);
                if (activity != null && showToast && !hasEducation) {
                    Toast.makeText(activity, "Включен повтор всего плейлиста", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Returns early when the fragment is detached, because the preferences are read through
        // the activity.
        if (getActivity() == null) return;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Audios", Context.MODE_PRIVATE);
        // Favorite ids come from the string set "audios" in the private "Audios" preferences. The
        // current song's id is compared as a string.
        Set<String> audioIds = sharedPreferences.getStringSet("audios", new HashSet<>());

        // Получаем текущий индекс
        int currentWindowIndex = player.getCurrentMediaItemIndex();
        // Example with three songs: indexes 0 to 2 load a song, while index 3 or -1 sends null.
        // Null makes updateTrackInfo show an error snackbar and leave the screen as it was.
        if (currentWindowIndex >= 0 && currentWindowIndex < playlist.size()) {
            currentSong = playlist.get(currentWindowIndex);

            // Проверяем, находится ли текущий трек в избранном
            boolean containsCurrentSong = MainActivity.containsString(
                    String.valueOf(currentSong.id()),
                    audioIds
            );

            // Обновляем UI
            updateTrackInfo(currentSong, containsCurrentSong);
        } else {
            // Если плейлист пуст или индекс некорректен, обновляем UI до пустого состояния
            updateTrackInfo(null, false);
        }
    }

    /**
     * Draws one song in two passes. The first sets text, favorite buttons and cover by source
     * type; the second sets window bar colors and the background. Nothing is drawn while the
     * activity is finishing or destroyed.
     */
    public final void updateTrackInfo(BaseSong t, boolean isFavorite) {
        Activity activity = getActivity();
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (t == null) {
                AndroidUtil.snackbar(activity, "Произошла ошибка. Пожалуйста, " +
                        "попробуйте еще раз.");
                return;
            }

            // The placeholder is set first so the previous track's cover does not stay while a new
            // cover loads, or when the new song has none.
            image.setImageResource(R.drawable.audio_placeholder2);

            boolean isPrivateDir = AudioUtil.isInPrivateAppDir(activity, t.source());

            // Online Audio songs take this branch; local files and any song that is not an Audio
            // take the other one.
            if (!AudioUtil.isLocalFile(t.source()) && t instanceof Audio) {
                // Обычные треки
                if (t.title() != null && t.owner() != null) {
                    title.setText(t.title());
                    subtitle.setText(t.owner());
                }

                Audio currentSong = (Audio) t;
                audioInfo.setOnClickListener(
                        new ActionClickListener(activity, currentSong, 2));
                audioArtists.setOnClickListener(
                        new AppBarClickListener(activity, t, 1));

                // Загрузка обложки
                if (t.cover() != null) {
                    // A cover hides the ad banner before Picasso loads the image into the cover
                    // view.
                    adBanner.setVisibility(View.GONE);
                    Picasso.get().load(t.cover()).into(image, null);
                } else {
                    // Requests a native ad once per song without a cover. If id 42 is drawn twice
                    // in a row, the second call sees currentIndex 42 and skips the request.
                    if (currentIndex != currentSong.id()) {
                        adBanner.setVisibility(View.GONE);
                        currentIndex = currentSong.id();
                        AdsManager.showNativeAd(getActivity(), rootView, true);
                    }
                }

                // Обновляем кнопки "Избранное"
                if (isFavorite) {
                    onDelFavorite.setVisibility(View.VISIBLE);
                    onFavorite.setVisibility(View.GONE);
                } else {
                    onDelFavorite.setVisibility(View.GONE);
                    onFavorite.setVisibility(View.VISIBLE);
                }
                onDelFavorite.setEnabled(true);
                onFavorite.setEnabled(true);

            } else {
                // Локальные треки
                title.setText(t.title());
                subtitle.setText(t.owner());

                // Скрываем кнопки "Избранное" для локальных треков
                onDelFavorite.setVisibility(View.GONE);
                // onFavorite becomes INVISIBLE and keeps its layout space, while onDelFavorite
                // becomes GONE. Both stay disabled until an online track enables them.
                onFavorite.setVisibility(View.INVISIBLE);
                onDelFavorite.setEnabled(false);
                onFavorite.setEnabled(false);

                // Загрузка обложки
                if (t.cover() != null) {
                    // Local covers are held as Base64 text and decoded to a bitmap here.
                    byte[] decodedByteArray = Base64.decode(t.cover(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(
                            decodedByteArray, 0, decodedByteArray.length);
                    image.setImageBitmap(bitmap);
                }

                // статус
                status.setVisibility(View.VISIBLE);
                // Uses isPrivateDir from above to label a track inside the app's private directory
                // differently from other downloaded files.
                if (isPrivateDir) {
                    status.setText("Оффлайн трек");
                } else {
                    status.setText("Скачанный трек");
                }

            }

            Activity a = getActivity();
            if (a != null) {
                Window w = a.getWindow();
                if (w != null) {
                    // Status and navigation bars get this fixed color first. The same color is the
                    // fallback background whenever no cover can be used.
                    int blueColor = Color.parseColor("#19A3AF");

                    WindowCompat.setDecorFitsSystemWindows(w, true);
                    w.setStatusBarColor(blueColor);
                    w.setNavigationBarColor(blueColor);

                    if (!AudioUtil.isLocalFile(t.source())) {
                        // Для онлайн-треков
                        if (t.cover() != null && !t.cover().isEmpty()) {
                            // Picasso loads the cover asynchronously into
                            // BackgroundGradientListener, which receives this fragment, the
                            // activity and the fallback color.
                            Picasso.get().load(t.cover()).into(
                                    new BackgroundGradientListener(this, a, blueColor));
                        } else {
                            background.setBackgroundColor(blueColor);
                        }
                    } else {
                        // Для локальных треков
                        if (t.cover() != null) {
                            try {
                                byte[] decodedByteArray = Base64.decode(t.cover(),
                                        Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(
                                        decodedByteArray, 0, decodedByteArray.length);

                                ColorUtils.applyGradientFromBitmap(
                                        bitmap, background, a, blueColor, true);
                            } catch (IllegalArgumentException ignore) {
                                background.setBackgroundColor(blueColor);
                            }
                        } else {
                            background.setBackgroundColor(blueColor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses onCreateView: shows the mini player and navigation bar again, resets bar icons and
     * colors through StatusBar, and unbinds the service.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        View miniPlayerContainer = MainActivity.miniPlayerContainer;
        if (miniPlayerContainer != null) {
            miniPlayerContainer.setVisibility(View.VISIBLE);
        }

        View miniPlayer = MainActivity.miniPlayer;
        if (miniPlayer != null) {
            miniPlayer.setVisibility(View.VISIBLE);
        }
        View navigationBarView = MainActivity.navigationBarView;
        if (navigationBarView != null) {
            navigationBarView.setVisibility(View.VISIBLE);
        }

        StatusBar.updateStatusBarIcons(getActivity().getWindow(), getActivity());
        StatusBar.updateStatusBarColor(getActivity().getWindow(), 0);
        StatusBar.updateNavigationBarColor(getActivity().getWindow(), 0);

        // Unbind from the service
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
            if (player != null) {
                // Removing the listener stops a player that outlives this view from calling
                // updateTrackInfo on a destroyed layout.
                player.removeListener(this);
            }
            serviceBound = false;
            serviceConnection = null;
        }
    }

    /**
     * For request codes 1 and 2, an empty result array or a first result other than granted shows
     * a snackbar. An empty array is what a cancelled request delivers, and duration 0 is
     * Snackbar.LENGTH_LONG.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(getView(), "В разрешении отказано", 0).show();
            }
        }

        if (requestCode == 2) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(getView(), "В разрешении отказано", 0).show();
            }
        }
        if (requestCode == 600) {
            int chDeleted = grantResults[0];
        }
    }

    /**
     * The click, state and metadata callbacks from here down do nothing. Only onTracksChanged and
     * onMediaItemTransition update the screen.
     */
    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void onEvents(Player player, Player.Events events) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    /**
     * Forwards to onTracksChanged with the player's current tracks, so every item change refreshes
     * title, cover and favorite state.
     */
    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // ExoPlayer 2.19 skips onTracksChanged when the next track's formats are equal.
        onTracksChanged(player.getCurrentTracks());
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public final void onPlayerError(PlaybackException error) {

    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public final void onPositionDiscontinuity(int reason) {

    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                              Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public final void onSeekProcessed() {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    public final void onStaticMetadataChanged(List metadataList) {

    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int playbackSuppressionReason) {

    }
}
