package app.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.ui.screens.playlist.PlaylistsFragmentItems;
import com.velretec.music.ui.screens.search.ArtistQueriesFragment;
import com.velretec.music.ui.screens.search.SearchResultsFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DialogUtil;

import app.api.VkApi;
import network.UserAgent;
import app.compat.ResponseRunnable;
import app.ui.ClickDispatcher;
import settings.AppConfig;
/* Import that only the library code commented out below used.
import video.VideoSurfaceHolder;
*/

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several jobs picked by type on whatever thread executes it. The class of payload
 * depends on type, so a mismatched pair throws ClassCastException. Any type outside 2 to 7 falls
 * to the search-record upload.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object payload;

    public DispatchRunnable(Object job, int type) {
        this.type = type;
        this.payload = job;
    }

    @Override
    public final void run() {
        switch (type) {
            /* Library code R8 merged into this class; no id the app passes selects it, and it cannot
               compile against the public library API, so it stays out of the build. */
            /*
            case 0:
                PlayerController.ControllerTask job = (PlayerController.ControllerTask) payload;
                PlayerController instance = job.owner;
                // Flushes only when something is pending, so an empty controller is left alone.
                if (instance.pending != null) instance.flush();
                break;

            case 1:
                final VideoSurfaceHolder holder = (VideoSurfaceHolder) payload;
                final Surface surface = holder.surface;

                // Listeners are released first, while the surface is still valid, and only if a
                // surface exists.
                if (surface != null) {
                    for (VideoSurfaceHolder.FrameListener listener : holder.listeners) {
                        listener.release();
                    }
                }

                final SurfaceTexture texture = holder.surfaceTexture;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }

                // Clearing both fields makes a second run skip every release call.
                holder.surfaceTexture = null;
                holder.surface = null;
                break;

            */
            case 2:
                AuthActivity auth = (AuthActivity) payload;
                auth.requestAnonymousToken();
                break;

            case 3:
                final Activity activity = (Activity) payload;

                // Skips the dialog for an activity that is finishing or destroyed, since its
                // window can no longer host one.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final Dialog dialog = new Dialog(activity);
                    final Window window = activity.getWindow();

                    dialog.setContentView(R.layout.error_auth_dialog);

                    final AppCompatTextView title = dialog.findViewById(R.id.title);
                    final AppCompatTextView body = dialog.findViewById(R.id.body);
                    final AppCompatButton button = dialog.findViewById(R.id.close);
                    final ConstraintLayout background = dialog.findViewById(R.id.background);
                    final ImageView close = dialog.findViewById(R.id.img_close);

                    // Fixed update-required title, body and button text replace the layout's
                    // defaults.
                    title.setText("Требуется обновление");
                    body.setText("Для продолжения работы с приложением необходимо установить последнюю версию Melodica.");
                    button.setText("Обновить");

                    button.setOnClickListener(new ClickDispatcher(activity, 1));

                    // Not cancelable: the button is the only way the dialog reacts to the user.
                    dialog.setCancelable(false);
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        DialogUtil.onMove(background, close, dialog);
                        DialogUtil.setDarkBackground(window);
                        dialog.show();

                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are set
                        // after show so they apply to the live window.
                        dialog.getWindow().setLayout(-1, -2);
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.windowAnimations = R.style.DialogAnimation;

                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        DialogUtil.animateShowIconClose(close);
                    }
                }
                break;

            case 4:
                ((Activity) payload).finish();
                break;

            case 5:
                PlaylistsFragmentItems instance5 = (PlaylistsFragmentItems) payload;
                instance5.refreshLayout.setRefreshing(true);
                break;

            case 6:
                JSONObject object6 = (JSONObject) payload;
                try {
                    // A payload without an "error" key throws JSONException, which is rethrown
                    // unchecked.
                    MainActivity.handleError(object6.getString("error"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;

            case 7:
                JSONArray array7 = (JSONArray) payload;

                LinearLayout layout = ArtistQueriesFragment.artistsContainer;
                // A null or empty result hides the list and spinner and shows the no-results view.
                // Otherwise only the spinner is hidden.
                if (array7 == null || array7.length() == 0) {
                    ArtistQueriesFragment.scrollView.setVisibility(View.GONE);
                    ArtistQueriesFragment.progressBar.setVisibility(View.GONE);
                    ArtistQueriesFragment.noResults.setVisibility(View.VISIBLE);
                } else {
                    ArtistQueriesFragment.progressBar.setVisibility(View.GONE);
                }
                break;

            default:
                // Reports the search query to the backend; a non-200 reply is handed to the UI thread.
                SearchResultsFragment instance8 = (SearchResultsFragment) payload;

                int value = SearchResultsFragment.defaultIndex;

                Activity activity8 = instance8.getActivity();
                SearchResultsFragment fragment = instance8;
                String query = fragment.query;
                HttpURLConnection connection = null;

                try {
                    JSONObject jsonRequest = new JSONObject()
                            .put("user_id", AppConfig.getUserId())
                            .put("v", "api.service.example")
                            .put("app_version", AndroidUtil.getAppVersionName(activity8))
                            .put("item", query);

                    byte[] postData = jsonRequest.toString().getBytes(StandardCharsets.UTF_8);

                    // Blocking network I/O, so this branch must not run on the UI thread. Any
                    // failure is only logged.
                    connection = (HttpURLConnection) new URL(VkApi.getScheme() + "://" + AppConfig.getString("app_domain", "api.service.example") + "/method/app/search-record").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setRequestProperty("Session-Token", String.valueOf(AppConfig.getSessionToken()));
                    connection.setRequestProperty("User-Agent", String.valueOf(UserAgent.get()));
                    connection.setDoOutput(true);
                    // Connect gives up after 10 s, and each read after 15 s.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(postData);
                    outputStream.close();

                    // A 2xx reply is read from the input stream and anything else from the error
                    // stream, because getInputStream throws on error codes.
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getResponseCode() >= 200 && connection.getResponseCode() < 300 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8"));

                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so the body always ends with one.
                        stringBuilder.append(line).append("\n");
                    }
                    String responseJson = stringBuilder.toString();
                    reader.close();

                    // A body that is not a JSON object throws here and lands in the catch.
                    final JSONObject response = new JSONObject(responseJson);

                    // Only exactly 200 ends quietly. Every other code, other 2xx included, is
                    // passed to the UI thread.
                    if (connection.getResponseCode() == 200) {
                        break;
                    }

                    activity8.runOnUiThread(new DispatchRunnable(response, 6));
                } catch (Exception e) {
                    Log.d("Authorizer", "Error: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
        }
    }
}
