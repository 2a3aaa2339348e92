/*
 * Runs one of several UI and startup actions, chosen by the caseId fixed at construction, against
 * a target object that each branch casts to the type it needs, so a mismatched pair fails with
 * ClassCastException. The fallback branch resets a scroll view to the top, id 6 appends a show-all
 * row to a layout, and id 7 loads a fragment's playlists. Id 8 does per-launch work for an
 * activity: push token and push-registration sync, a subtitles download, version tracking, a
 * rating dialog, and interstitial and native ad loading.
 */
package app.room;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.widget.MiniPlayer;
import com.yandex.mobile.ads.common.MobileAds;

import app.callbacks3.InitAdLoaderAction;
import app.ads.AdsManager;
import api.SubtitlesCallback;
import app.api.VkApi;
import app.callbacks.PlaylistCallback;
import app.compat.ResultHandler;
import errors.ErrorConsumer;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
/* Import that only the library code commented out below used.
import jobs.Scheduler;
*/
import menu.ShowAllClickListener;
import api.ApiServices;
import app.api.PushRegisterTask;
import com.google.android.gms.tasks.Task;
import app.listeners.MenuClickDispatcher;
import com.velretec.music.utils.DialogUtil;
import prompts.RateClickListener;
import prompts.VersionReportRunnable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import settings.AppConfig;
import app.tasks.DispatchRunnable;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;

public final class UiRunnable implements Runnable {

    /**
     * Set once; together with target it decides what run does each time this Runnable is posted.
     */
    public final int caseId;
    public final Object target;

    public UiRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 0: {
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                // Takes taskRunnable.lock before the tracker's monitor; other code holding both
                // must use the same order to avoid deadlock.
                synchronized (taskRunnable.lock) {
                    taskRunnable.running = false;
                    TaskRunnable.TableTracker tableTracker = taskRunnable.tableTracker;
                    synchronized (tableTracker) {
                        Arrays.fill(tableTracker.states, false);
                        tableTracker.changed = true;
                    }
                }
                return;
            }
            case 1:
                ((Scheduler.Job) this.target).execute();
                return;
            case 2:
                ((com.google.android.exoplayer2.ui.c_2) this.target).d();
                return;
            */
            // Cases 3, 9 and any unknown id all scroll to the top, so target must then be a
            // NestedScrollView.
            case 3:
            case 9:
            default: {
                ((NestedScrollView) this.target).scrollTo(0, 0);
                return;
            }
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 4: {
                com.google.android.material.textfield.p_2 dropdownDelegate = (com.google.android.material.textfield.p_2) this.target;
                boolean isPopupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.v(isPopupShowing);
                dropdownDelegate.m_2 = isPopupShowing;
                return;
            }
            case 5:
                ((com.google.android.material.timepicker.f_2) this.target).j();
                return;
            */
            case 6: {
                LinearLayout linearLayout = (LinearLayout) this.target;
                // Inflated against linearLayout without attaching, so it gets that parent's layout
                // params and is added exactly once by addView.
                View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.more_item, (ViewGroup) linearLayout, false);
                ((ImageView) inflate.findViewById(R.id.showAll)).setOnClickListener(ShowAllClickListener.INSTANCE);
                linearLayout.addView(inflate);
                return;
            }
            case 7: {
                PlaylistsFragmentItems playlistsFragmentItems = (PlaylistsFragmentItems) this.target;
                LinearLayout linearLayout2 = PlaylistsFragmentItems.noResultsView;
                // This lookup runs synchronously on whatever thread runs this Runnable; a null
                // result ends the branch with no UI change and no network request.
                JSONArray fetchPlaylists = VkApi.fetchPlaylists(playlistsFragmentItems.getActivity());
                if (fetchPlaylists != null) {
                    // Posts a DispatchRunnable with id 5 for the fragment to the UI thread before
                    // the request is issued.
                    playlistsFragmentItems.requireActivity().runOnUiThread(new DispatchRunnable((Object) playlistsFragmentItems, 5));
                    // The request is subscribed on the IO scheduler, and its result or error is
                    // delivered on the main thread, where PlaylistCallback receives the fetched
                    // array along with the response.
                    ApiServices.audio.getPlaylists(playlistsFragmentItems.userId, 0, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaylistCallback(playlistsFragmentItems, fetchPlaylists, 4), new ErrorConsumer(playlistsFragmentItems, 9));
                    return;
                }
                return;
            }
            case 8: {
                Activity activity = (Activity) this.target;
                MiniPlayer miniPlayer = MainActivity.miniPlayer;
                // Everything in this branch is skipped while offline, including the version
                // bookkeeping and the ads.
                if (AndroidUtil.hasConnection()) {
                    // "none" is the stored default, so an absent token triggers a fresh Firebase
                    // token request whose completion a ResultHandler with id 7 handles.
                    if (AppConfig.prefs.getString("appToken", "none").equals("none")) {
                        FirebaseMessaging firebaseMessaging;
                        synchronized (FirebaseMessaging.class) {
                            firebaseMessaging = FirebaseMessaging.getInstance();
                        }
                        Task<String> tokenResult = firebaseMessaging.getToken();
                        tokenResult.addOnCompleteListener(new ResultHandler(activity, 7));
                    }
                    boolean messagePermission = AndroidUtil.getMessagePermission(activity);
                    String str = "pushEnabled";
                    // Keeps the pushEnabled flag in step with the current notification permission.
                    // A change either way flips the flag and starts one background thread:
                    // PushRegisterTask when permission is newly granted, BackgroundRunnable with
                    // id 7 when it is revoked. No change starts nothing.
                    if (!AppConfig.getBoolean(str) && messagePermission) {
                        AppConfig.putBoolean(str, true);
                        new Thread(new PushRegisterTask(activity, 1)).start();
                    } else if (AppConfig.getBoolean(str) && !messagePermission) {
                        AppConfig.putBoolean(str, false);
                        new Thread(new app.room.BackgroundRunnable(activity, 7)).start();
                    }
                    OkHttpClient httpClient = new OkHttpClient();
                    Request.Builder httpRequestBuilder = new Request.Builder();
                    // The URL is built from VkApi's scheme, the app_domain setting (falling back
                    // to the built-in domain) and a fixed path; enqueue sends the request off this
                    // thread and SubtitlesCallback handles the response.
                    httpRequestBuilder.url(VkApi.getScheme() + "://" + AppConfig.getString("app_domain", "api.musicservice.example") + "/jsons/recsubtitles.json");
                    Call call = httpClient.newCall(httpRequestBuilder.build());
                    SubtitlesCallback subtitlesCallback = new SubtitlesCallback(activity);
                    call.enqueue(subtitlesCallback);
                    String versionName = AndroidUtil.getAppVersionName(activity);
                    // A null version name throws here, before any version bookkeeping.
                    Objects.requireNonNull(versionName);
                    String normalizedVersion = AndroidUtil.normalizeVersion(versionName);
                    String.valueOf(AndroidUtil.getAppVersionCode(activity));
                    MainActivity mainActivity = MainActivity.instance;
                    // Three cases on the stored version. A stored value that differs from the
                    // current one is replaced and reported, and the branch returns early, skipping
                    // the rating dialog and all ad work. "none" is replaced silently and the
                    // branch continues, and an equal value continues unchanged. Example: stored
                    // 1.2 and running 1.3 give a saved 1.3, one report thread, then return.
                    if (!AppConfig.getAppVersion().equals("none")) {
                        MainActivity mainActivity2 = MainActivity.instance;
                        if (!AppConfig.getAppVersion().equals(normalizedVersion)) {
                            // Repeats the connectivity check from the top of the branch; if it
                            // fails, the old version stays stored, so the mismatch is seen again
                            // the next time this branch runs.
                            if (AndroidUtil.hasConnection()) {
                                AppConfig.prefs.edit().putString("appVersion", normalizedVersion).apply();
                                new Thread(new VersionReportRunnable(activity, normalizedVersion, 0)).start();
                            }
                            return;
                        }
                    }
                    MainActivity mainActivity3 = MainActivity.instance;
                    if (AppConfig.getAppVersion().equals("none")) {
                        AppConfig.prefs.edit().putString("appVersion", normalizedVersion).apply();
                    }
                    if (AppConfig.prefs.getBoolean("showOfferEstimate", false) && activity != null) {
                        // This routine runs on a background thread (app.room.NetworkCheckRunnable), so
                        // the dialog is built on the UI thread.
                        activity.runOnUiThread(() -> {
                            Dialog dialog = new Dialog(activity);
                            dialog.setContentView((int) R.layout.estimate);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawableResource(R.drawable.bg_rating);
                            }
                            LinearLayout linearLayout3 = dialog.findViewById(R.id.background);
                            Button button = dialog.findViewById(R.id.more);
                            ImageButton imageButton = dialog.findViewById(R.id.close);
                            button.setOnClickListener(new RateClickListener(dialog, activity, 1));
                            imageButton.setOnClickListener(new MenuClickDispatcher(dialog, 6));
                            DialogUtil.onMove(linearLayout3, imageButton, dialog);
                            dialog.show();
                            // Sized to full width and content height (-1 and -2) and pinned to the
                            // bottom edge (gravity 80) once shown.
                            dialog.getWindow().setLayout(-1, -2);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.getWindow().setGravity(80);
                        });
                    }
                    AdsManager adsManager = MainActivity.sharedState;
                    // Throws if the shared ads manager is not yet set, even when no ad would be
                    // shown.
                    Objects.requireNonNull(adsManager);
                    if (AndroidUtil.hasConnection() && activity != null) {
                        boolean showInterstitial = AppConfig.getRemoteBoolean("showAdInterstitial");
                        // Interstitials apply only to users whose premium status is "none", and
                        // only while the remote flag allows them.
                        if (AppConfig.getPremiumStatus().equals("none") && showInterstitial) {
                            int attempts = AppConfig.getInt("call_attempts_interstitial");
                            // Counts calls between interstitials. With a remote interval of 3,
                            // stored attempts go 0 to 1, 1 to 2 and 2 to 3; on the fourth pass, at
                            // 3, the counter resets to 0 and the ads SDK is initialized so an
                            // InitAdLoaderAction with id 3 can load one. An interval of 0 or less
                            // loads on every pass.
                            if (AppConfig.getRemoteInt("intervalInterstitial") <= 0 || attempts >= AppConfig.getRemoteInt("intervalInterstitial")) {
                                AppConfig.putInt("call_attempts_interstitial", 0);
                                MobileAds.initialize(activity, new InitAdLoaderAction(adsManager, activity, 3));
                            } else {
                                AppConfig.putInt("call_attempts_interstitial", attempts + 1);
                            }
                        }
                    }
                    // Runs on every connected pass that got past the version check, whether or not
                    // an interstitial was requested.
                    AdsManager.preloadNativeAd(activity);
                }
                return;
            }
        }
    }
}
