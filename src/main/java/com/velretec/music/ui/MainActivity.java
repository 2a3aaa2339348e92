/*
 * Runs the app's main screen. In onCreate it applies the saved night mode, inflates the layout and
 * stores itself and its key views in static fields. It then links the bottom bar to the navigation
 * graph, binds to AudioPlayerService and acts on launch extras: a deep link, a shortcut id or an
 * open_app flag. Other classes reach the mini player, the connection banner and the current
 * section through those statics, so these hold values only after onCreate has run.
 * onServiceConnected attaches the service's player to the mini player, and onDestroy pauses
 * playback and unbinds. Static helpers show bottom-anchored dialogs, and handleError turns server
 * messages into a logout, a dialog or a snackbar.
 */
package com.velretec.music.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.room.NetworkCheckRunnable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import app.actions.LightModeClickListener;
import app.ads.AdsManager;
import app.callbacks.NavItemSelectedListener;
import app.callbacks.PermissionGrantedTask;
import app.listeners.DialogClickListener;
import app.prompts.AutoModeClickListener;
import app.prompts.BlockedUserClickListener;
import app.session.LogoutCleanup;
import app.ui.ThemedActivity;

import favorites.FavoriteCheckTask;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.launcher.LauncherActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.ui.screens.settings.Setting;
import com.velretec.music.ui.screens.settings.SettingsActivity;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DialogUtil;
import com.velretec.music.utils.StatusBar;
import com.velretec.music.widget.MiniPlayer;
import com.yandex.metrica.YandexMetrica;

import settings.AppConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own ServiceConnection, so bindService and unbindService both pass this and
 * the callbacks below keep the binding flags current.
 */
@SuppressLint("CheckResult")
public class MainActivity extends ThemedActivity implements ServiceConnection {
    /**
     * Both are assigned together in onCreate to the latest instance, and static helpers such as
     * handleError and onRequestPermissionsResult read them.
     */
    public static MainActivity activity, instance;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy; while it is set,
     * bindPlayerService returns early.
     */
    public boolean isServiceBound;
    public AudioPlayerService audioService;
    /**
     * Set as soon as bindService has been called, before any connection arrives, so onDestroy
     * still unbinds when the service never connected.
     */
    private boolean bindRequested;
    public static MiniPlayer miniPlayer;
    public static BottomNavigationView navigationView;
    /**
     * onCreate sets this to home; setCurrentSection later changes it only to home, rec, friends or
     * support.
     */
    public static String currentSection;
    public static LinearLayout connectionStatusLayout;
    @SuppressLint("StaticFieldLeak")
    public static TextView connectionStatusText;
    /**
     * A new AdsManager replaces the old one on every onCreate.
     */
    public static AdsManager sharedState;
    /**
     * Filled by MainActivity_ViewBinding from the same view id that onCreate also stores in
     * navigationView and navigationBarView.
     */
    @BindView(R.id.navigation)
    public BottomNavigationView nav;
    public static BottomNavigationView navigationBarView;
    public static LinearLayout miniPlayerContainer;

    /**
     * Default shared preferences, read in onCreate for the saved theme.
     */
    public SharedPreferences preferences2;

    @SuppressLint({"MissingInflatedId", "SuspiciousIndentation", "NonConstantResourceId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit();
        preferences2 = sharedPreferences;

        // A stored theme value is passed straight to setDefaultNightMode; -1 is
        // MODE_NIGHT_FOLLOW_SYSTEM, which is also used when no key is stored.
        if (preferences2.contains("theme")) {
            int v = preferences2.getInt("theme", -1);
            AppCompatDelegate.setDefaultNightMode(v);
            setTheme(R.style.AppTheme);
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }

        // The night mode is applied before super.onCreate and setContentView, so the first
        // inflation already uses the chosen day or night resources.
        getDelegate().applyDayNight();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBar.updateStatusBarIcons(getWindow(), this);

        // The static fields are set only after setContentView, so any reader running before the
        // first onCreate sees null.
        instance = activity = this;
        currentSection = "home";
        miniPlayer = findViewById(R.id.mini_player);
        navigationView = findViewById(R.id.navigation);
        ConstraintLayout rootLayout = findViewById(R.id.mini_player_controllers_root);
        sharedState = new AdsManager();
        navigationBarView = findViewById(R.id.navigation);
        miniPlayerContainer = findViewById(R.id.place_mini_player);
        connectionStatusLayout = findViewById(R.id.connection_status);
        connectionStatusText = findViewById(R.id.body_connection_status);

        // Bottom-bar selections go through NavItemSelectedListener, using this controller and an
        // empty Bundle.
        NavController navigator = Navigation.findNavController(this, R.id.nav_graph);
        Bundle args = new Bundle();
        navigationView.setOnItemSelectedListener(new NavItemSelectedListener(navigator, args, 4));
        findViewById(R.id.open_naw_controller).setOnClickListener(new DialogClickListener(this, 1));
        // Binding starts before the launch extras are handled, and the connection callback arrives
        // later on the main thread.
        bindPlayerService();
        // Notification channels exist only from Android 8.0 (API 26). Creating a channel whose id
        // already exists updates it rather than adding a duplicate, so repeating this on each
        // onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("media_playback_channel",
                    "Медиа плеер", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // The link is read from an extra, not from getData. Path segments are matched by position:
        // for /x/song/42/owner/7 the segments are [x, song, 42, owner, 7], so song id 42 and owner
        // id 7 are used. Paths with fewer than five segments are ignored.
        String deepLinkUri = getIntent().getStringExtra("deeplink_uri");
        if (deepLinkUri != null) {
            Uri uri = Uri.parse(deepLinkUri);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() >= 5) {
                try {
                    if ("song".equals(pathSegments.get(1)) && "owner".equals(pathSegments.get(3))) {
                        // A non-numeric id throws NumberFormatException, which is caught below, so
                        // a malformed link leaves the start destination in place.
                        long songId = Long.parseLong(pathSegments.get(2));
                        long ownerId = Long.parseLong(pathSegments.get(4));
                        Bundle bundle = new Bundle();
                        // Ids are parsed and turned back into text, so the fragment gets plain
                        // decimal strings; for example 007 becomes 7.
                        bundle.putString("song_id", String.valueOf(songId));
                        bundle.putString("owner_id", String.valueOf(ownerId));
                        Navigation.findNavController(this, R.id.nav_graph).navigate(R.id.fragment_info_audio, bundle, null);
                        getIntent().setData(null);
                        // replaceExtras(null) removes every extra, so after a handled deep link
                        // the shortcut and open_app checks below find nothing.
                        getIntent().replaceExtras((Bundle) null);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        // Only "open_velretec_mix" and "open_section" are recognised; any other id is ignored.
        // setSelectedItemId also fires the item-selected listener set above, so the order of the
        // two calls in each case decides which navigation runs last.
        String shortcutId = getIntent().getStringExtra("shortcutId");
        if (shortcutId != null) {
            NavController navigator2 = Navigation.findNavController(this, R.id.nav_graph);
            Bundle temp = new Bundle();
            BottomNavigationView navigation = findViewById(R.id.navigation);
            switch (shortcutId) {
                case "open_velretec_mix":
                    Log.d("shortcut", "open_velretec_mix");
                    temp.putBoolean("default_loading_audios", true);
                    navigation.setSelectedItemId(R.id.fragment_recomended);
                    navigator2.navigate(R.id.fragment_rec_songs, temp, null);
                    break;
                case "open_section":
                    navigator2.navigate(R.id.fragment_section, temp, null);
                    navigation.setSelectedItemId(R.id.fragment_section);
                    break;
            }
        }

        // The flag is removed before the thread starts, so later reads of this same intent do not
        // start a second network check; the check runs off the main thread.
        if (getIntent().getBooleanExtra("open_app", false)) {
            getIntent().removeExtra("open_app");
            final Thread thread = new Thread(new NetworkCheckRunnable(this, 6));
            thread.start();
        }
    }

    /**
     * Does a linear scan with equals and keeps going after a match; a null set gives false.
     * Example: value 42 with the set {41, 42} returns true. value must not be null when the set
     * has elements.
     */
    public static boolean containsString(String value, Set<String> set) {
        boolean contains = false;
        if (set != null) {
            for (String element : set) {
                if (element.equals(value.toString())) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * Shows a full-width dialog pinned to the bottom and does nothing for a null activity. When
     * disableDec is false the layout's body text is replaced with the notification explanation;
     * when true the layout's own text stays.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showNotificationPermissionDialog(Activity context, boolean disableDec) {
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        // The host activity's window, not the dialog's, is the one passed to setDarkBackground
        // below.
        Window window = context.getWindow();
        dialog.setContentView(R.layout.message_permission_dialog);
        ConstraintLayout backgroundLayout = dialog.findViewById(R.id.background);
        Button closeButton = dialog.findViewById(R.id.accept);
        ImageView exit = dialog.findViewById(R.id.img_close);
        TextView dec = dialog.findViewById(R.id.body);
        if (!disableDec)
            dec.setText("Приложение использует уведомления для отображения статуса загрузки" +
                    " и сохранения аудиофайлов. Вы всегда сможете отключить" +
                    " это в настройках.");
        closeButton.setOnClickListener(new AutoModeClickListener(context, dialog, 0));

        DialogUtil.onMove(backgroundLayout, exit, dialog);
        DialogUtil.setDarkBackground(window);
        dialog.show();
        // Width, entry animation style and bottom gravity are set on the dialog's window after
        // show().
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        @SuppressLint("ResourceType") WindowManager.LayoutParams layoutParams =
                dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DialogUtil.animateShowIconClose(exit);
    }

    /**
     * Binds with flags 0 rather than BIND_AUTO_CREATE, so the service is not created here; the
     * connection only arrives once the service has been started some other way.
     */
    public final void bindPlayerService() {
        Log.d("AudioPlayerService", "MainActivity bindPlayerService");
        if (isServiceBound) return;

        Intent i = new Intent(this, AudioPlayerService.class);
        bindService(i, this, 0);
        bindRequested = true;
    }

    /**
     * Returns currentSection as it is, which is null before onCreate has set it.
     */
    public static String getStartSection() {
        if (currentSection != null) {
            return currentSection;
        }
        return null;
    }

    /**
     * Only the four known names are accepted, and nothing changes while currentSection is still
     * null. For example, after onCreate, "rec" sets rec while "settings" keeps the old value; a
     * null section throws once currentSection has a value.
     */
    public static void setCurrentSection(String section) {
        if (currentSection != null) {
            if (section.equals("home")) {
                currentSection = "home";
            } else if (section.equals("rec")) {
                currentSection = "rec";
            } else if (section.equals("friends")) {
                currentSection = "friends";
            } else if (section.equals("support")) {
                currentSection = "support";
            }
        }
    }

    /**
     * Every message is logged, then matched on its exact text, so a message that differs by even
     * one character falls through to the snackbar. Session and token errors log the user out,
     * Invalid request is ignored, a blocked user gets a dialog, and any other text is shown as a
     * snackbar.
     */
    public static void handleError(String message) {
        Log.e("ProjectErrors", "error: " + message);
        switch (message) {
            case "User authorization failed: invalid VelreTec session":
            case "User authorization failed: no access_token passed.":
            case "User access denied: invalid VelreTec session":
            case "User access denied: blocked VelreTec":
            case "User authorization failed: access_token has expired.":
            case "code: 5, message: User authorization failed: invalid access_token (4).":
            case "User authorization failed: invalid access_token (4).":
                // Logout is skipped when AppConfig blocks it, or when an alternate session exists
                // and is active; with no live instance nothing happens either.
                if (AppConfig.isLogoutBlocked() || (AppConfig.hasAlternateSession()
                        && AppConfig.isAlternateSessionActive())) {
                    break;
                } else {
                    if (instance != null) {
                        // The cleanup runs on its own thread while clearUserData runs on the
                        // calling thread, and neither waits for the other.
                        final Thread thread = new Thread(LogoutCleanup.INSTANCE);
                        thread.start();
                        Setting.clearUserData(MainActivity.instance);
                        Intent intent = new Intent(instance, LauncherActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back cannot return to this screen after logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        instance.startActivity(intent);
                        instance.finish();
                    } else {
                        break;
                    }
                }
                break;
            case "Invalid request":
                break;
            case "User authorization failed: user is blocked.":
                // The dialog needs an activity context, so without an instance this case returns
                // without showing anything.
                final MainActivity context = instance;
                if (context == null) {
                    return;
                }
                final Dialog dialog = new Dialog(context);
                // activity and instance are assigned together in onCreate, so this is the same
                // window as the context's.
                Window window = activity.getWindow();
                dialog.setContentView(R.layout.user_blocked_dialog);
                Button b = dialog.findViewById(R.id.vk);
                ImageView exit = dialog.findViewById(R.id.img_close);
                ConstraintLayout backgroundLayout = dialog.findViewById(R.id.background);
                b.setOnClickListener(new BlockedUserClickListener(context, dialog));

                DialogUtil.onMove(backgroundLayout, exit, dialog);
                DialogUtil.setDarkBackground(window);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                @SuppressLint("ResourceType") WindowManager.LayoutParams layoutParams =
                        dialog.getWindow().getAttributes();
                layoutParams.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                DialogUtil.animateShowIconClose(exit);
                break;
            default:
                // Any message not listed above is shown to the user exactly as it arrived.
                AndroidUtil.snackbar(instance, message);
                break;
        }
    }

    /**
     * Opens the system details page for this package; NEW_TASK lets a non-activity context start
     * it.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(android.net.Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports an opened screen to AppMetrica. */
    public static void logScreen(String screen) {
        try {
            // Event names get a prefix, so screen home is reported as screen_home. An
            // IllegalArgumentException from the library is logged instead of crashing.
            YandexMetrica.reportEvent("screen_" + screen);
        } catch (IllegalArgumentException e) {
            Log.w("MainActivity", "AppMetrica: " + e);
        }
    }

    /** Re-attaches the current player to the mini player, so its controls show the player's state. */
    public static void refreshPlayerState() {
        // Does nothing while either the mini player view or the service's static player does not
        // exist yet.
        if (miniPlayer != null && AudioPlayerService.player != null) {
            miniPlayer.setPlayer(AudioPlayerService.player);
        }
    }

    /**
     * Opens SettingsActivity on top of this one, which stays on the back stack.
     */
    public void onSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void onMenu(View view) {
        startActivity(new Intent(this, MenuActivity.class));
    }

    /**
     * Finishes only this activity; the service is unbound afterwards in onDestroy.
     */
    public void OnExit(View view) {
        finish();
    }

    /**
     * Applies a favourite change only when audio is the very object the mini player shows; the
     * check compares references, not equals. The mini player is hidden and shown again, faded to
     * full opacity over 200 ms, and exactly one of onFavorite and onDelFavorite is left visible.
     * Any exception thrown by the views is swallowed.
     */
    public final void updateFavoriteState(boolean isFavorite, Audio audio) {
        if (miniPlayer.getCurrentSong() != audio) return;
        if (miniPlayer != null) {
            try {
                if (miniPlayer.onDelFavorite != null && miniPlayer.onFavorite != null) {
                    miniPlayer.setVisibility(View.GONE);
                    miniPlayer.setVisibility(View.VISIBLE);
                    miniPlayer.animate().alpha(1.0f).setDuration(200L)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    if (isFavorite) {
                        miniPlayer.onDelFavorite.setVisibility(View.VISIBLE);
                        miniPlayer.onFavorite.setVisibility(View.GONE);
                    } else {
                        miniPlayer.onFavorite.setVisibility(View.VISIBLE);
                        miniPlayer.onDelFavorite.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same bottom-sheet setup as the notification dialog but with the storage layout, and
     * does nothing for a null activity. The accept button gets a LightModeClickListener built from
     * this dialog, the activity and mode 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showStoragePermissionDialog(Activity context) {
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        final Window window = context.getWindow();
        dialog.setContentView(R.layout.storage_permission_dialog);
        ConstraintLayout backgroundLayout = dialog.findViewById(R.id.background);
        ImageView exit = dialog.findViewById(R.id.img_close);
        Button allow = dialog.findViewById(R.id.accept);
        allow.setOnClickListener(new LightModeClickListener(dialog, context, 1));

        DialogUtil.onMove(backgroundLayout, exit, dialog);
        DialogUtil.setDarkBackground(window);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        @SuppressLint("ResourceType") WindowManager.LayoutParams layoutParams =
                dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DialogUtil.animateShowIconClose(exit);
    }

    /**
     * Only request code 0 is handled, and only the first result is read. An empty result array,
     * which is what an interrupted request returns, counts as not granted. On a grant a toast is
     * shown and PermissionGrantedTask runs on a new thread.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivity", "onRequestPermissionsResult called with requestCode: " + requestCode);
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Разрешение получено", Toast.LENGTH_SHORT).show();
                new Thread(PermissionGrantedTask.INSTANCE).start();
            }
        }
    }

    /**
     * A status of true shows the banner and false hides it, while a null text keeps the previous
     * text. Before onCreate has found the views this does nothing, and any exception is swallowed.
     * Like any view change it must run on the main thread.
     */
    public static void setConnectionStatus(boolean status, String text) {
        try {
            if (connectionStatusLayout != null && connectionStatusText != null) {
                connectionStatusLayout.setVisibility(status ? View.VISIBLE : View.GONE);
                if (text != null) {
                    connectionStatusText.setText(text);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The player is detached from the mini player first, and playback is paused only when a
     * service reference was received. After that BaseAudiosFragment.firstOpen is left true, and
     * the service is unbound.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.w("MainActivity", "onDestroy");
        if (miniPlayer != null) {
            miniPlayer.setPlayer(null);
        }
        if (audioService != null) {
            if (AudioPlayerService.player != null) {
                AudioPlayerService.player.setPlayWhenReady(false);
            }
        }
        BaseAudiosFragment bas = new BaseAudiosFragment();
        if (!BaseAudiosFragment.firstOpen) {
            BaseAudiosFragment.firstOpen = true;
        }
        // The flags are cleared before unbinding, so a second call cannot unbind twice.
        if (isServiceBound || bindRequested) {
            isServiceBound = false;
            bindRequested = false;
            unbindService(this);
        }
        // Flushes buffered metrics events before the activity goes away. AppMetrica throws when it
        // was not activated (App.onCreate leaves it off while the key is the placeholder).
        try {
            YandexMetrica.sendEventsBuffer();
        } catch (IllegalArgumentException e) {
            Log.w("MainActivity", "AppMetrica: " + e);
        }
    }

    /**
     * Navigates to item_search with no arguments through the same controller as the bottom bar;
     * the bar's selected item is not changed.
     */
    public void onSearch(View view) {
        Navigation.findNavController(this, R.id.nav_graph).navigate(R.id.item_search, null, null);
    }

    /**
     * Marks the service as bound and gets the service object from its binder. When the service has
     * a player and the mini player exists, the player is attached and shown, and an index of -1
     * hides it again. Otherwise the current song is looked up by that index in the static
     * playlist. While MiniPlayer.loading is set, a favourite check runs on a background thread.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("AudioPlayerService", "MainActivity onServiceConnected");
        isServiceBound = true;
        // The cast only succeeds for a bind within the same process, where the IBinder is the
        // service's own LocalBinder.
        AudioPlayerService.LocalBinder binder = (AudioPlayerService.LocalBinder) service;
        audioService = binder.getService();

        if (audioService != null) {
            if (AudioPlayerService.player != null) {
                if (miniPlayer != null) {
                    miniPlayer.setPlayer(AudioPlayerService.player);
                    miniPlayer.setService(audioService);
                    miniPlayer.show();
                    Log.d("MiniPlayer", "refreshTrackInfo");
                    int currentIndex = AudioPlayerService.player.getCurrentMediaItemIndex();
                    if (currentIndex == -1) {
                        miniPlayer.hide();
                    } else {
                        SharedPreferences prefs
                                = getSharedPreferences("Audios", Context.MODE_PRIVATE);
                        // Liked ids are kept as strings in the Audios preferences under the key
                        // audios. A missing set gives an empty one, and every song then counts as
                        // not saved.
                        Set<String> likedSongsIds = prefs.getStringSet("audios", new HashSet<>());
                        List<BaseSong> songs
                                = AudioPlayerService.playlist;
                        // The index comes from the player but the list from the static playlist,
                        // so an index past the end skips the refresh; for example, index 3 with
                        // two songs.
                        if (currentIndex < songs.size()) {
                            BaseSong currentSong = songs.get(currentIndex);
                            if (miniPlayer != null) {
                                if (currentSong != null) {
                                    // A song whose toString has at most five characters, or whose
                                    // source contains /storage/ (for example
                                    // /storage/emulated/0/Music/a.mp3), clears the
                                    // RecommendationsFragment track state.
                                    if (currentSong.toString().length() <= 5
                                            || currentSong.source().contains("/storage/")) {
                                        RecommendationsFragment.currentTrack = null;
                                        RecommendationsFragment.isActive = false;
                                        RecommendationsFragment.isLoaded = false;
                                    }
                                    Intent i = new Intent(this, AudioPlayerService.class);
                                    bindService(i, this, 0);
                                    if (MiniPlayer.loading) {
                                        // The lookup uses String.valueOf(id), so id 42 matches
                                        // only the stored string "42".
                                        boolean savedAudio =
                                                containsString(String.valueOf(currentSong.id()),
                                                        likedSongsIds);
                                        final Thread thread =
                                                new Thread(new FavoriteCheckTask(currentSong, savedAudio, 1));
                                        thread.start();
                                    }
                                } else {
                                    // A null entry at that index hides the mini player and resets
                                    // the same recommendation state.
                                    miniPlayer.hide();
                                    RecommendationsFragment.currentTrack = null;
                                    RecommendationsFragment.isActive = false;
                                    RecommendationsFragment.isLoaded = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        isServiceBound = false;
        miniPlayer.hide();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                BaseAudiosFragment.updateDownloadAudios();
            } else {
                Toast.makeText(this, "Ошибка удаления", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Navigates up; when opened through a deep link, relaunches the task with the parent stack.
    @Override
    public final boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.nav_graph).navigateUp();
    }
}
