package app.room;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodec;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import authflow.AuthNotifier;
import errors.ErrorConsumer;
import com.velretec.music.App;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.service.DownloadService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.section.SectionFragment;
import com.velretec.music.ui.screens.view.ChartPlaylistsFragment;
import com.velretec.music.utils.DownloadAudios;
import com.velretec.music.utils.NetworkMonitor;
import com.velretec.music.widget.MiniPlayer;
import extractor.PlaylistsResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
/* Imports that only the library code commented out below used.
import runtime.ParameterChecks;
*/
import api.ApiServices;
import app.api.VkApi;

import java.util.Map;

import org.json.JSONArray;

public final class BackgroundRunnable implements Runnable {
    public final int b;
    public final Object c_5;

    public BackgroundRunnable(Object target, int id) {
        this.b = id;
        this.c_5 = target;
    }

    @Override
    public final void run() {
        switch (b) {
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            // This branch catches every id not listed, including 5 and anything above 11.
            default:
                com.yandex.mobile.ads.banner.e_2.a((com.yandex.mobile.ads.banner.e_2) c_5);
                break;
            */
            case 11:
                DownloadAudios.notifyTrackFinished((Context) c_5);
                break;
            case 10: {
                Fragment fragment = (ChartPlaylistsFragment) c_5;
                int defaultArg = ChartPlaylistsFragment.DEFAULT_ARG;
                JSONArray jsonArray = VkApi.fetchPlaylists(fragment.getActivity());
                if (jsonArray != null) {
                    // Runs only when fetchPlaylists returned data. The request runs in the
                    // background and delivers on the main thread.
                    ApiServices.audio.getPlaylists(-227343063, 0, 10)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PlaylistsResultHandler((ChartPlaylistsFragment) fragment, jsonArray), new ErrorConsumer(fragment, 12));
                }
                break;
            }
            case 9: {
                Fragment fragment = (SectionFragment) c_5;
                ImageView icon = SectionFragment.appIconView;
                // Checks only while the fragment is attached to an activity.
                if (fragment.getActivity() != null) {
                    NetworkMonitor.hasRealInternetAccess(fragment.getActivity());
                }
                break;
            }
            case 8: {
                AuthActivity authActivity = (AuthActivity) c_5;
                // Dismisses only if a dialog exists and the static instance is still alive.
                if (authActivity.loadingDialog != null && App.isActivityAlive(AuthActivity.instance)) {
                    authActivity.loadingDialog.dismiss();
                }
                if (App.isActivityAlive(AuthActivity.instance)) {
                    // The message goes to the static AuthActivity instance, not to the captured
                    // activity. It tells the user the connection is unavailable.
                    AuthNotifier.showMessage(AuthActivity.instance, "Соединение недоступно", "Не удалось установить интернет соединение. Проверьте VPN, настройки сети, подключитесь к Wi-Fi или попробуйте позже.");
                }
                break;
            }
            case 7: {
                Activity activity = (Activity) c_5;
                MiniPlayer player = MainActivity.miniPlayer;
                VkApi.updateUser(activity, "push_enabled", "false", 2);
                break;
            }
            case 6: {
                int count = DownloadService.DownloadReceiver.instanceCount;
                Map<Long, Audio> downloads = DownloadService.downloads;
                BaseAudiosFragment.choiceStateDownload();
                break;
            }
            case 4:
                ((MediaCodec) c_5).start();
                break;
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 3: {
                com.google.android.exoplayer2.drm.b_2.e_2 cursor = (com.google.android.exoplayer2.drm.b_2.e_2) c_5;
                // Flag d makes this run at most once. Repeated posts neither call manager.b again
                // nor remove the entry twice.
                if (!cursor.d) {
                    com.google.android.exoplayer2.drm.d_2 manager = cursor.c;
                    if (manager != null) {
                        manager.b(cursor.b);
                    }
                    // Setting d after the removal means an exception above leaves the flag unset.
                    cursor.this$0.n.remove(cursor);
                    cursor.d = true;
                }
                break;
            }
            case 2: {
                SessionHolder stateEndpointHolder = (SessionHolder) c_5;
                ParameterChecks.checkParameterNotNull(stateEndpointHolder, "this$0");
                stateEndpointHolder.session.execute();
                break;
            }
            case 1:
                ((Toolbar) c_5).c();
                break;
            case 0: {
                // Runs the pending runnable once and then clears it. If run throws, c stays set.
                ComponentActivity.e_2 d = (ComponentActivity.e_2) c_5;
                Runnable element = d.c;
                if (element != null) {
                    element.run();
                    d.c = null;
                }
            }
            */
        }
    }
}
