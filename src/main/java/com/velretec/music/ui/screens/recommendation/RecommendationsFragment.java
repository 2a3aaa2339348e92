/*
 * Runs the recommendations home screen. onCreateView binds the mix card, the six vibe buttons, the
 * connection banner and the navigation buttons. Views and state live in static fields, so static
 * methods called from other classes (the player service, result handlers, RecUtils) can update the
 * card without a fragment reference, and the state survives when the view is recreated. Tapping
 * the card starts loadRecSong, and the card is later switched between play icon, spinner and track
 * title by updateMixText and showPlayerTrack. A vibe tap saves the player position for the
 * previous vibe, clears the groups, records the new vibeKey and requests that station through
 * loadVibe. The static view updaters do nothing useful until onCreateView has bound the views.
 */
package com.velretec.music.ui.screens.recommendation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import api.ApiServices;

import com.google.android.material.button.MaterialButton;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseRecAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import app.compat.ActionCallback;
import app.compat.CallbackSwitch;

import app.room.DispatchRunnable;

import app.inputcontent.CallbackDispatcher;

import app.callbacks.FailureCallback;

import app.callbacks2.ErrorCallback;
import app.callbacks2.FragmentCallback;

import app.callbacks3.PrefsAdapterAction;

import app.errors.ErrorConsumers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

/**
 * The CheckResult suppression covers the Rx subscribe calls in loadRecSong and loadVibe, whose
 * returned Disposable is not kept.
 */
@SuppressLint("CheckResult")
public class RecommendationsFragment extends BaseRecAudiosFragment {
    /**
     * True once a track title is on the card; onCreateView reads it to choose between showing the
     * title and showing the play icon, and clearData and resetPlaybackState clear it.
     */
    public static boolean isActive;
    public static Context context;
    public static FragmentActivity activity;
    public static FrameLayout onPlayRec;
    public static FrameLayout animPlace;
    public static TextView playerTrack;
    public static ImageView imagePlay;
    /**
     * Last title shown on the card, put back into playerTrack when the view is recreated while
     * isActive is set.
     */
    public static String currentTrack;
    public static ProgressBar progressBar;
    /**
     * One spinner per vibe button; while a button's spinner is visible, its click handler ignores
     * further taps.
     */
    public static ProgressBar nyProgress;
    public static ProgressBar vibe1Progress;
    public static ProgressBar vibe2Progress;
    public static ProgressBar vibe3Progress;
    public static ProgressBar vibe4Progress;
    public static ProgressBar vibe5Progress;
    /**
     * Key of the selected vibe such as "vibeLove", or null when none is selected; it names the
     * SharedPreferences position entry and re-selects the vibe on view recreation.
     */
    public static String vibeKey;
    public static RelativeLayout nyVibe;
    public static View vibeNyGroup;
    public static View vibeLoveGroup;
    public static View vibeJoyGroup;
    public static View vibeSadnessGroup;
    public static View vibeActiveGroup;
    public static View vibeCalmGroup;
    /**
     * Decides both which heading updateMixText shows and whether a card tap requests a mix or
     * opens the songs screen; set by onLoadSuccess, cleared by onLoadError, clearData and
     * resetPlaybackState.
     */
    public static boolean isLoaded;
    /**
     * Banner revealed by showConnectionError and aliased as errorView; only showResults hides it
     * again.
     */
    public static LinearLayout connectionStatus;
    @SuppressLint("StaticFieldLeak")
    public static TextView bodyConnectionStatus;
    /** The shown fragment; the player service refreshes the mix heading while it is set. */
    public static RecommendationsFragment instance;
    /** Mix request state: loading while it runs, loaded once it gave songs. */
    public static boolean loading;
    public static boolean loaded;
    public static boolean initialized;
    /** Views the mix request's error handler switches: progress, error banner and track title. */
    public static View loadingView;
    public static View errorView;
    public static View contentView;
    /** The vibe whose position and previous list the vibe result handler reads ("vibeLove"...). */
    public static String keySuffix;
    /** Index of the playing mix track, as SongsRecFragment starts it. */
    public static String currentIndex;
    /** Playback flags other screens clear when they start their own tracks. */
    public static String currentSong;
    public static boolean isPlaying;
    public static boolean active;
    public static boolean reloadNeeded;
    public static boolean miniPlayer;
    public static View.OnClickListener onPlayerClickListener;
    public static boolean shouldShowRecommendationCard;
    public static boolean vibeLoading;
    public static boolean vibeRequested;
    /** Snow effect pieces used by RecUtils: the host, the mix title and prefix, the snow layer. */
    public static FragmentActivity hostActivity;
    public static TextView mixTitle;
    public static TextView mixHeader;
    public static FrameLayout snowLayer;
    public static boolean intense;

    /** The player started another track: shows its title while the mix is loaded. */
    public static void setSongInfo(String title) {
        // When no mix is loaded, showPlayerTrack ignores the title and puts the card back to the
        // play icon instead.
        showPlayerTrack(title);
    }

    public static void setCurrentIndex(String index) {
        currentIndex = index;
    }

    /** The mix songs arrived: the play button becomes the track title. */
    public static void onLoadSuccess() {
        isLoaded = true;
        // The songs screen shows the loaded list only while this is set.
        reloadNeeded = true;
        // Only the spinner is hidden here; the title view appears later through showPlayerTrack or
        // the next card tap.
        progressBar.setVisibility(View.GONE);
        updateMixText();
    }

    /** The mix request failed: the play button comes back so it can be tried again. */
    public static void onLoadError() {
        isLoaded = false;
        imagePlay.setVisibility(View.VISIBLE);
        updateMixText();
    }

    /** Forgets the mix and the vibe, e.g. on logout. */
    public static void clearData() {
        // Touches no views, so the card keeps its look until updateMixText or onCreateView runs
        // again.
        currentTrack = null;
        isActive = false;
        isLoaded = false;
        loading = false;
        reloadNeeded = false;
        vibeKey = null;
        keySuffix = null;
        currentIndex = null;
    }

    public final void showResults() {
        // errorView is the connection banner and contentView the track title view, so this hides
        // the banner and shows the title; both must have been bound by onCreateView.
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public final void refresh() {
        updateMixText();
    }

    public final void resetPlayback() {
        // Thin instance wrapper; refresh above does the same for updateMixText.
        resetPlaybackState();
    }

    /** Another list starts playing: the mix track title and the selected vibe are dropped. */
    public final void resetPlaybackState() {
        currentTrack = null;
        isActive = false;
        // With isLoaded cleared, the next card tap requests a new mix instead of opening the songs
        // screen.
        isLoaded = false;
        hideVibeGroups();
    }

    /**
     * Three outcomes: unbound title or play views do nothing; no loaded mix shows the play icon
     * and resets the heading; a loaded mix shows the title and records it in currentTrack and
     * isActive. Any exception, such as from an unbound progress bar, is swallowed.
     */
    public static void showPlayerTrack(String title) {
        try {
            if (playerTrack == null || imagePlay == null || !isLoaded) {
                if (playerTrack == null || imagePlay == null) return;
                playerTrack.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                imagePlay.setVisibility(View.VISIBLE);
                updateMixText();
                return;
            }
            imagePlay.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            playerTrack.setVisibility(View.VISIBLE);
            // The RecUtils overlays are shown before the title text is set.
            RecUtils.showRecOverlay();
            RecUtils.showSongsOverlay();
            playerTrack.setText(title);
            currentTrack = title;
            isActive = true;
            progressBar.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }
    /**
     * Heading views toggled by updateMixText and animated by the card tap: a prefix, the main text
     * and a subtitle.
     */
    public static TextView mixPrefixText;
    public static TextView mixMainText;
    public static TextView mixSubtitle;

    /**
     * Swapped to the new-year logo by updateMixText when the event theme is "new-year".
     */
    public static ImageView appIcon;

    public static void hideVibeGroups() {
        // vibeKey is cleared even when the views are not bound. The six groups are checked
        // together, so if any one is missing none is hidden.
        vibeKey = null;
        if (vibeActiveGroup == null || vibeNyGroup == null || vibeCalmGroup == null || vibeJoyGroup == null || vibeSadnessGroup == null || vibeLoveGroup == null) {
            return;
        }
        vibeActiveGroup.setVisibility(View.GONE);
        vibeNyGroup.setVisibility(View.GONE);
        vibeCalmGroup.setVisibility(View.GONE);
        vibeJoyGroup.setVisibility(View.GONE);
        vibeSadnessGroup.setVisibility(View.GONE);
        vibeLoveGroup.setVisibility(View.GONE);
    }

    /**
     * Refreshes the mix heading for the current isLoaded state. Failures are swallowed, so
     * calling it before the views are bound has no effect.
     */
    public static void updateMixText() {
        try {
            RecUtils.showRecOverlay();
            try {
                // The theme check has its own try so a failure here does not skip the heading
                // update below; any theme other than "new-year" changes nothing here.
                String festival = AppConfig.getEventTheme();
                if ("new-year".equals(festival)) {
                    appIcon.setImageResource(R.drawable.ny_logo_clear);
                    nyVibe.setVisibility(View.VISIBLE);
                    RecUtils.startSnow();
                }
            } catch (Exception ignored) {

            }

            // Not loaded: prefix, subtitle and the full mix text filled with the app name. Loaded:
            // prefix and subtitle hidden and only the short mix text left.
            if (!isLoaded){
                mixSubtitle.setVisibility(View.VISIBLE);
                mixPrefixText.setVisibility(View.VISIBLE);
                mixMainText.setVisibility(View.VISIBLE);
                RecUtils.revealTitle();
                // Needs the static activity to be set; Locale.ROOT keeps the formatting
                // independent of the device locale.
                mixMainText.setText(String.format(Locale.ROOT, activity.getString(R.string.mix_main_text), activity.getString(R.string.app_name)));
            } else {
                mixPrefixText.setVisibility(View.GONE);
                mixMainText.setVisibility(View.VISIBLE);
                mixMainText.setText(R.string.mix_main_text2);
                mixSubtitle.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    public static void showConnectionError(String text){
        // Does nothing before the banner views are bound; a null text keeps the previous body text
        // while still revealing the banner.
        if (connectionStatus != null && bodyConnectionStatus != null) {
            connectionStatus.setVisibility(View.VISIBLE);
            if (text != null) bodyConnectionStatus.setText(text);
        }
    }

    @NonNull
    @Override
    public final PopupMenu onCreatePopupMenu(@NonNull View view, int position, @NonNull BaseSong song) {
        PopupMenu popupMenu = super.onCreatePopupMenu(view, position, song);
        // Hides the add entry from the base popup, so item_add must exist in that menu or findItem
        // returns null here.
        popupMenu.getMenu().findItem(R.id.item_add).setVisible(false);
        return popupMenu;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The static view fields are not cleared here; they keep pointing at these views until the
        // next onCreateView rebinds them.
        instance = null;
        Log.d(LOG_TAG, "onDestroyView");
    }
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_recommendations;
    }

    @NonNull
    @Override
    public final SongAdapter onCreateAdapter(@NonNull List<? extends BaseSong> songs) {
        return new AudioAdapter(getActivity(), AndroidUtil.cast(songs));
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root from the base class returns before any binding, leaving every static field
        // as it was.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            return null;
        }
        // Static host references are set first because updateMixText, called during binding, reads
        // activity.
        context = getContext();
        activity = getActivity();
        instance = this;
        hostActivity = activity;

        LinearLayout llBackground = root.findViewById(R.id.background);
        appIcon = root.findViewById(R.id.img_app_icon);
        ImageView avatar = root.findViewById(R.id.avatar);
        onPlayRec = root.findViewById(R.id.onPlayRec);
        animPlace = root.findViewById(R.id.animPlace);
        LinearLayout showAllPlaylists = root.findViewById(R.id.show_all_playlists);
        MaterialButton downloadedAudios = root.findViewById(R.id.downloaded_audios);
        MaterialButton offlineSongs = root.findViewById(R.id.offline_songs);
        TextView usernameTxt = root.findViewById(R.id.user_name);
        mixSubtitle = root.findViewById(R.id.mixSubtitle);
        nyVibe = root.findViewById(R.id.vNY);
        RelativeLayout vibe1 = root.findViewById(R.id.v1);
        RelativeLayout vibe2 = root.findViewById(R.id.v2);
        RelativeLayout vibe3 = root.findViewById(R.id.v3);
        RelativeLayout vibe4 = root.findViewById(R.id.v4);
        RelativeLayout vibe5 = root.findViewById(R.id.v5);
        nyProgress = root.findViewById(R.id.pbvNY);
        vibe1Progress = root.findViewById(R.id.pbv1);
        vibe2Progress = root.findViewById(R.id.pbv2);
        vibe3Progress = root.findViewById(R.id.pbv3);
        vibe4Progress = root.findViewById(R.id.pbv4);
        vibe5Progress = root.findViewById(R.id.pbv5);
        LinearLayout vibeContainer = root.findViewById(R.id.vibe_container);
        mixPrefixText = root.findViewById(R.id.mixPrefixText);
        mixMainText = root.findViewById(R.id.mixMainText);
        vibeNyGroup = root.findViewById(R.id.vibe_ny_group);
        vibeLoveGroup = root.findViewById(R.id.vibe_love_group);
        vibeJoyGroup = root.findViewById(R.id.vibe_joy_group);
        vibeSadnessGroup = root.findViewById(R.id.vibe_sadness_group);
        vibeActiveGroup = root.findViewById(R.id.vibe_active_group);
        vibeCalmGroup = root.findViewById(R.id.vibe_calm_group);
        progressBar = root.findViewById(R.id.progressBar);
        playerTrack = root.findViewById(R.id.playerTrack);
        imagePlay = root.findViewById(R.id.imagePlay);
        // Either branch of the isActive check below hides this spinner again.
        progressBar.setVisibility(View.VISIBLE);
        connectionStatus = root.findViewById(R.id.connection_status);
        bodyConnectionStatus = root.findViewById(R.id.body_connection_status);
        // Aliases read by RecUtils and by the mix request's error handler, bound only after the
        // views they point to.
        mixTitle = mixMainText;
        mixHeader = mixPrefixText;
        snowLayer = animPlace;
        loadingView = progressBar;
        errorView = connectionStatus;
        contentView = playerTrack;
        updateMixText();
        // Runs after updateMixText, so this subtitle text is in place even when the heading shows
        // it.
        mixSubtitle.setText(RecUtils.loadMixSubtitle(activity));

        // isActive and currentTrack are static, so a recreated view shows the last track
        // title instead of the play icon.
        if(!isActive){
            imagePlay.setVisibility(View.VISIBLE);
            playerTrack.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            imagePlay.setVisibility(View.GONE);
            playerTrack.setText(currentTrack);
            playerTrack.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // Checks run in order: no connection shows the banner, restricted or limit reached shows a
        // toast, a visible spinner blocks a new start, then the tap either loads the mix or opens
        // the loaded list.
        onPlayRec.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (AppConfig.isRestricted() || (AppConfig.isLimited() && AppConfig.isLimitReached())){
                Toast.makeText(getContext(), "Access denied", Toast.LENGTH_SHORT).show();
                return;
            }
            // A visible progress bar means a recommendation load is running, so the tap starts
            // nothing new. The isLoaded block below still runs either way.
            if (progressBar.getVisibility() == View.GONE) {
                if (!isLoaded) {
                    // Only animate the title while the hosting activity is still alive
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        // The main text slides left by half the prefix width; for a 200 px prefix
                        // it moves 100 px while the prefix fades out over 400 ms and the slide
                        // takes 500 ms.
                        float offsetPx = mixPrefixText.getWidth() / 2f;
                        mixMainText.setText(R.string.mix_main_text2);
                        mixSubtitle.setVisibility(View.GONE);
                        if (AppConfig.isAnimationEnabled()) {
                            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mixPrefixText, "alpha", 1f, 0f);
                            fadeAnimator.setDuration(400);

                            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(mixMainText, "translationX", 0f, -offsetPx);
                            leftAnimator.setDuration(500);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(fadeAnimator, leftAnimator);
                            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                            animatorSet.start();
                        } else {
                            // With animations off, the end state of the animation is applied at
                            // once.
                            mixPrefixText.setAlpha(0f);
                            mixMainText.setTranslationX(-offsetPx);
                        }
                    }

                    // The spinner is shown before the request so that repeated taps fail the GONE
                    // check above.
                    progressBar.setVisibility(View.VISIBLE);
                    imagePlay.setVisibility(View.GONE);
                    loadRecSong();
                    AndroidUtil.nativeAdDialog(getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    NavHostFragment.findNavController(RecommendationsFragment.this).navigate(R.id.fragment_rec_songs, bundle, null);
                }
            }
            // Runs after the navigation as well, so a loaded card always ends with the title
            // visible.
            if (isLoaded) {
                imagePlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                playerTrack.setVisibility(View.VISIBLE);
            }
        });

        downloadedAudios.setOnClickListener(v -> {
            // Local songs need storage permission; without it the dialog is shown and the screen
            // stays.
            if (!AndroidUtil.getStoragePermission(getActivity())) {
                MainActivity.showStoragePermissionDialog(getActivity());
                return;
            }
            Bundle bundle = new Bundle();
            NavHostFragment.findNavController(RecommendationsFragment.this).navigate(R.id.fragment_local_songs, bundle, null);
        });
        offlineSongs.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            NavHostFragment.findNavController(RecommendationsFragment.this).navigate(R.id.fragment_offline_audios, bundle, null);
        });
        showAllPlaylists.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // A fixed user_id and a title string are handed to the playlists screen.
            int user_id = -227343063;
            bundle.putInt("user_id", user_id);
            bundle.putString("title", getString(R.string.velretec_playlists));
            NavHostFragment.findNavController(RecommendationsFragment.this).navigate(R.id.fragment_playlists_items, bundle, null);
        });

        // Vibe taps follow one order. The position is saved first because hideVibeGroups clears
        // vibeKey, and vibeKey is set before loadVibe because loadVibe copies it into keySuffix.
        // Switching from vibeLove to this vibe stores "positionvibeLove", then sets keySuffix to
        // "vibeNY".
        nyVibe.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            // The spinner doubles as the in-flight guard; it has to be hidden again before this
            // vibe can be tapped a second time.
            if (nyProgress.getVisibility() == View.VISIBLE) return;
            nyProgress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeNY";
            // The station number is passed unchanged to getVibe.
            loadVibe(-41);
            vibeNyGroup.setVisibility(View.VISIBLE);
        });
        // Same flow as the new-year vibe, with the love spinner, key and station.
        vibe1.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (vibe1Progress.getVisibility() == View.VISIBLE) return;
            vibe1Progress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeLove";
            loadVibe(-42);
            vibeLoveGroup.setVisibility(View.VISIBLE);
        });
        // Same flow, for the joy vibe.
        vibe2.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (vibe2Progress.getVisibility() == View.VISIBLE) return;
            vibe2Progress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeJoy";
            loadVibe(-34);
            vibeJoyGroup.setVisibility(View.VISIBLE);
        });
        // Same flow, for the sadness vibe.
        vibe3.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (vibe3Progress.getVisibility() == View.VISIBLE) return;
            vibe3Progress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeSadness";
            loadVibe(-33);
            vibeSadnessGroup.setVisibility(View.VISIBLE);
        });
        // Same flow, for the active vibe.
        vibe4.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (vibe4Progress.getVisibility() == View.VISIBLE) return;
            vibe4Progress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeActive";
            loadVibe(-35);
            vibeActiveGroup.setVisibility(View.VISIBLE);
        });
        // Same flow, for the calm vibe.
        vibe5.setOnClickListener(v -> {
            if (!AndroidUtil.hasConnection()) {
                showConnectionError(getString(R.string.error_no_connection));
                return;
            }
            if (vibe5Progress.getVisibility() == View.VISIBLE) return;
            vibe5Progress.setVisibility(View.VISIBLE);
            saveVibePosition();
            hideVibeGroups();
            vibeKey = "vibeCalm";
            loadVibe(-36);
            vibeCalmGroup.setVisibility(View.VISIBLE);
        });

        MainActivity.setCurrentSection("rec");

        String username = AppConfig.getUserName();
        // A missing or empty name, or one containing "VelreTec", shows "E". Otherwise the first
        // character of the name is shown.
        if (username == null || username.isEmpty() || username.contains("VelreTec")) {
            usernameTxt.setText("E");
        } else {
            usernameTxt.setText(username.substring(0, 1));
        }
        // Same condition the card tap checks, here hiding the vibe row and the playlists link
        // altogether.
        if (AppConfig.isRestricted() || (AppConfig.isLimited() && AppConfig.isLimitReached())){
            vibeContainer.setVisibility(View.GONE);
            showAllPlaylists.setVisibility(View.GONE);
        }

        // A vibeKey kept from an earlier view shows its group again; otherwise all groups are
        // hidden and vibeKey stays null.
        if (vibeKey != null){
            selectVibe(vibeKey);
        } else {
            hideVibeGroups();
        }

        if (getActivity() != null) {
            if (AndroidUtil.hasConnection()) {
                // The background work starts only with a connection; without one, the banner shows
                // and MainActivity is told the connection is down.
                new Thread(new DispatchRunnable(this, 7)).start();
            } else {
                showConnectionError(getString(R.string.no_internet));
                MainActivity.setConnectionStatus(false, null);
            }
        }

        AndroidUtil.setXmlBackgroundPadding(llBackground);
        return root;
    }

    // Requests the recommended songs and passes the result to the fragment callbacks
    private void loadRecSong() {
        // Without a connection only the banner is shown and the loading flag stays as it was.
        if (!AndroidUtil.hasConnection()) {
            showConnectionError(getString(R.string.error_no_connection));
        } else {
            // The loading flag is set before the request is subscribed.
            loading = true;
            Observable source = ApiServices.audio.getRecommendedAudios();
            // observeOn moves the result, error and finally callbacks to the main thread, where
            // they can touch the views.
            Observable observed = source.filter(new CallbackDispatcher(this, 9)).observeOn(AndroidSchedulers.mainThread());
            observed.doFinally(new ErrorCallback(this, 10))
                    .subscribe(new ActionCallback(this, 10), CallbackSwitch.REC_SONGS_ERROR);
        }
    }

    /**
     * Does nothing without a player service, a player or a context, or when no vibe is selected.
     * For example, item index 3 with vibeKey "vibeCalm" stores positionvibeCalm = 3 in the "Vibe"
     * preferences, written asynchronously by apply.
     */
    public final void saveVibePosition(){
        if (playerService == null || AudioPlayerService.player == null ||  context == null) return;
        int position = AudioPlayerService.player.getCurrentMediaItemIndex();
        if (vibeKey != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Vibe", Context.MODE_PRIVATE).edit();
            editor.putInt("position" + vibeKey, position);
            editor.apply();
        }
    }

    public final void loadVibe(int station) {
        // Without a context the request is skipped silently and the caller's spinner stays
        // visible.
        if (getContext() == null) {
            return;
        }

        if (!AndroidUtil.hasConnection()) {
            showConnectionError(getString(R.string.error_no_connection));
            return;
        }

        // The preferences and their editor are handed to the result handler together with this
        // fragment.
        SharedPreferences sp = getContext().getSharedPreferences("Vibe", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // keySuffix keeps the key as it was when the request started, for the result handler to
        // read.
        keySuffix = vibeKey;
        Observable source = ApiServices.misc.getVibe(station, AppConfig.getToken());
        Observable observed = source.filter(new FragmentCallback(this, 8)).observeOn(AndroidSchedulers.mainThread());
        observed.doFinally(new FailureCallback(this, 9))
                .subscribe(new PrefsAdapterAction(this, sp, ed, 1), ErrorConsumers.VIBE_ERROR);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

    /**
     * The key is stored even when the views are not bound yet. Only the matching group is shown
     * and no other group is hidden, and a key that matches no case shows nothing.
     */
    public final void selectVibe(String vibeKey) {
        if (vibeKey == null) return;
        RecommendationsFragment.vibeKey = vibeKey;
        if (vibeNyGroup == null || vibeActiveGroup == null || vibeCalmGroup == null || vibeJoyGroup == null || vibeSadnessGroup == null || vibeLoveGroup == null) {
            return;
        }
        switch (vibeKey) {
            case "vibeNY":
                vibeNyGroup.setVisibility(View.VISIBLE);
                break;
            case "vibeLove":
                vibeLoveGroup.setVisibility(View.VISIBLE);
                break;
            case "vibeJoy":
                vibeJoyGroup.setVisibility(View.VISIBLE);
                break;
            case "vibeSadness":
                vibeSadnessGroup.setVisibility(View.VISIBLE);
                break;
            case "vibeActive":
                vibeActiveGroup.setVisibility(View.VISIBLE);
                break;
            case "vibeCalm":
                vibeCalmGroup.setVisibility(View.VISIBLE);
                break;
        }
    }
}
