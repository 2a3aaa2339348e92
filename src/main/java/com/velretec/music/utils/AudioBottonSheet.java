/*
 * Shows a bottom-anchored action sheet for one song and sends each action to download, storage,
 * favorite, copy, share or detail helpers. show() reads the saved favorite ids and inflates the
 * sheet. It then runs a chain of visibility rules, in which later blocks override earlier ones,
 * based on connection, app and download storage, and whether the source is a local file, an http
 * URL or neither. Sharing runs resolveTrackLink on a worker thread, which asks the server for the
 * track's release id and hands the result back to the UI thread to open a share sheet or a toast.
 * Cover art is Base64 image data for local files and a URL loaded by Picasso otherwise; it fills
 * the header icon and also tints the sheet background.
 */
package com.velretec.music.utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import network.ApiConfig;
import network.UserAgent;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.Artist;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import settings.AppConfig;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Each sheet is built fresh on every call, and apart from show() every helper is static, so only
 * the shared cover target outlives a call.
 */
public class AudioBottonSheet extends Fragment {
    // Picasso holds targets weakly; the sheet tint target is kept here until it is answered.
    private static Target coverTarget;
    private static final int REQUEST_CODE_READ_AUDIO = 1;
    private static final int REQUEST_CODE_READ_STORAGE_AUDIO = 2;
    private static final int REQUEST_CODE_WRITE_STORAGE_AUDIO = 3;

    @SuppressLint("ClickableViewAccessibility")
    public void show(Activity activity, BaseSong song) {
        // The private "Audios" preferences hold the ids of favorited tracks as a string set; a
        // missing set reads as an empty one, so every song then counts as not favorited.
        SharedPreferences sp = activity.getSharedPreferences("Audios", Context.MODE_PRIVATE);
        Set<String> audios = sp.getStringSet("audios", new HashSet<String>());
        MainActivity mainActivity = new MainActivity();
        // favoriteState decides which of the add and remove favorite rows survives the visibility
        // rules below.
        boolean favoriteState = MainActivity.containsString(String.valueOf(song.id()), audios);

        Dialog btsd = new Dialog(activity);
        Window window = btsd.getWindow();
        btsd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        btsd.setContentView(R.layout.bottom_sheet_audio);
        LinearLayout mainContainer = btsd.findViewById(R.id.background);
        ImageView imgClose = btsd.findViewById(R.id.img_close);
        AppCompatImageView headerIcon = btsd.findViewById(R.id.image);
        TextView title = btsd.findViewById(R.id.title);
        TextView summary = btsd.findViewById(R.id.summary);
        title.setText(song.title());
        summary.setText(song.owner());
        // The placeholder stays in place when cover is null or a remote load has not finished yet.
        headerIcon.setImageResource(R.drawable.audio_placeholder2);

        if (AudioUtil.isLocalFile(song.source())) {
            if (song.cover() != null) {
                // For local files, cover carries Base64 image text decoded with flag 0, the
                // default alphabet, rather than a URL.
                byte[] imageBytes = Base64.decode(song.cover(), 0);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                headerIcon.setImageBitmap(decodedBitmap);
            }
        } else {
            if (song.cover() != null) {
                // The null callback means load success and failure are not observed; Picasso fills
                // the view when the image arrives.
                Picasso.get().load(song.cover()).into(headerIcon, null);
            }
        }
        LinearLayout audioItem = btsd.findViewById(R.id.audioItem);
        LinearLayout onFavorite = btsd.findViewById(R.id.onFavorite);
        LinearLayout onDelFavorite = btsd.findViewById(R.id.onDelFavorite);
        LinearLayout down = btsd.findViewById(R.id.down);
        LinearLayout del = btsd.findViewById(R.id.del);
        LinearLayout save = btsd.findViewById(R.id.save);
        LinearLayout delSave = btsd.findViewById(R.id.del_save);
        LinearLayout copy = btsd.findViewById(R.id.copy);
        LinearLayout share = btsd.findViewById(R.id.share);

        // Tapping the track row opens the detail sheet with its artist list for non-local songs
        // only.
        audioItem.setOnClickListener(v -> onItemDialogClick(song, activity, btsd, v));

        // Adding to favorites needs an Audio and a connection; without a connection only a toast
        // is shown, but the sheet is still closed. For non-Audio songs the sheet stays open.
        onFavorite.setOnClickListener(v -> {
            if (song instanceof Audio) {
                Audio audio = (Audio) song;
                if (AndroidUtil.hasConnection()) {
                    AudioUtil.addMyAudios(activity, audio, mainActivity, false, null, null);
                } else {
                    Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                }
                btsd.dismiss();
            } else {
                Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
            }
        });

        onDelFavorite.setOnClickListener(v -> onDelMyAudioClick(song, activity, mainActivity, btsd, v));
        down.setOnClickListener(v -> onSaveTrackClick(song, activity, btsd, v));
        del.setOnClickListener(v -> onDeleteTrackClick(btsd, activity, song, v));
        save.setOnClickListener(v -> onSaveLocalClick(song, activity, btsd, v));

        delSave.setOnClickListener(v -> {
            // Removal from app storage is keyed by title and owner, the same pair
            // isTrackInAppStorage checks when choosing this row.
            AudioUtil.deleteOfflineTrack(activity, song.title(), song.owner());
            btsd.dismiss();
        });

        copy.setOnClickListener(v -> {
            // Copies the song's toString() text, the same text onDeleteTrackClick uses to build a
            // download file name.
            AndroidUtil.copyText(activity, song.toString());
            btsd.dismiss();
        });

        share.setOnClickListener(v -> onShareClick(btsd, activity, song, v));

        // Online, exactly one favorite row remains: remove when the id is saved, add otherwise.
        // Offline only the add row is hidden, so an already favorited song still shows remove.
        if (AndroidUtil.hasConnection()) {
            if (favoriteState) {
                onFavorite.setVisibility(View.GONE);
            } else {
                onDelFavorite.setVisibility(View.GONE);
            }
        } else {
            onFavorite.setVisibility(View.GONE);
        }

        // Save and remove-from-app-storage are mutually exclusive: exactly one of the two is
        // visible after this block.
        boolean isInAppStorage = AudioUtil.isTrackInAppStorage(activity, song.title(), song.owner());
        if (isInAppStorage) {
            save.setVisibility(View.GONE);
            delSave.setVisibility(View.VISIBLE);
        } else {
            save.setVisibility(View.VISIBLE);
            delSave.setVisibility(View.GONE);
        }

        // The download and delete rows follow the same one-of-two pattern for the public download
        // folder; the local-file block below can override them.
        boolean isInDownloadStorage = AudioUtil.isTrackInDownloadStorage(song.title(), song.owner());
        boolean isLocal = AudioUtil.isLocalFile(song.source());
        if (isInDownloadStorage) {
            down.setVisibility(View.GONE);
            del.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        }

        // For a local file the download, save, share and both favorite rows end up hidden,
        // whatever the earlier blocks set. The del row is forced visible when the track is not in
        // app storage, and otherwise keeps its download-storage state.
        if (AudioUtil.isLocalFile(song.source())) {
            if (!isInAppStorage) {
                down.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
            }
            onFavorite.setVisibility(View.GONE);
            onDelFavorite.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }

        boolean isHttpUrl = AudioUtil.isHttpUrl(song.source());
        // A source that is neither a local file nor an http URL loses every action except copy,
        // and the track row is disabled.
        if (!isLocal && !isHttpUrl) {
            onFavorite.setVisibility(View.GONE);
            onDelFavorite.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            delSave.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            audioItem.setEnabled(false);
        }

        // Runs after the block above, so for such a source with a saved favorite id the remove row
        // comes back. Example: a non-local, non-http source with favoriteState true ends with only
        // copy and remove favorite visible.
        if (!isLocal) {
            if (!isHttpUrl) {
                if (favoriteState) {
                    onDelFavorite.setVisibility(View.VISIBLE);
                }
            }
        }

        // Fallback tint handed to the color helper along with the cover bitmap.
        int defaultColor = Color.parseColor("#19A3AF");
        if (AudioUtil.isLocalFile(song.source())) {
            onDelFavorite.setVisibility(View.GONE);
            onFavorite.setVisibility(View.GONE);
            if (song.cover() != null) {
                // Decoding the Base64 cover is moved off the UI thread; applyCoverTint posts the
                // tint back to the main looper.
                new Thread(() -> applyCoverTint(song, mainContainer, defaultColor)).start();
            }
        } else {
            if (song.cover() != null) {
                // The static field holds the target strongly until Picasso answers, so the weakly
                // held target is not collected before the tint runs.
                Picasso.get().load(song.cover()).into(coverTarget = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedBitmap) {
                        // Clears the field only if no newer sheet has replaced it with its own
                        // target.
                        if (coverTarget == this) coverTarget = null;
                        // The tint is applied from a new thread with the loaded bitmap, unlike the
                        // local path, which posts its tint to the main looper.
                        new Thread(() -> ColorUtils.applyTintFromBitmap(bitmap, mainContainer, defaultColor)).start();
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        if (coverTarget == this) coverTarget = null;
                    }
                });
            }
        }

        // Drag-to-close, the close icon and the dim background are wired before show(); the
        // window's width, animation style and bottom gravity are set on its window afterwards.
        DialogUtil.onMove(mainContainer, imgClose, btsd);
        DialogUtil.setDarkBackground(window);
        btsd.show();
        btsd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btsd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        btsd.getWindow().setGravity(Gravity.BOTTOM);
        DialogUtil.animateShowIconClose(imgClose);
    }

    /**
     * Mirrors the add-favorite listener: a non-Audio song gets a toast and keeps the sheet open,
     * while an Audio closes it whether or not the removal could be sent.
     */
    private static void onDelMyAudioClick(BaseSong song, Activity activity, MainActivity mainActivity, Dialog btsd, View view) {
        if (song instanceof Audio) {
            Audio audio = (Audio) song;
            if (AndroidUtil.hasConnection()) {
                AudioUtil.delMyAudio(activity, audio, mainActivity, false, null, null);
            } else {
                Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            }
            btsd.dismiss();
        } else {
            Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline it closes the sheet with a toast. Online without storage permission it opens the
     * permission dialog and leaves the sheet open; only with permission is the file deleted and
     * the sheet closed.
     */
    public static void onDeleteTrackClick(Dialog btsd, Activity activity, BaseSong song, View view) {
        if (!AndroidUtil.hasConnection()) {
            btsd.dismiss();
            Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
        } else {
            // Sources containing "/storage/" are used as the file path directly. Any other path is
            // built from song.toString() plus ".mp3" in the fixed Music/VelreTec download folder.
            String filePath = song.source().contains("/storage/") ? song.source() :
                    "/storage/emulated/0/Music/VelreTec/" + song.toString() + ".mp3";

            boolean isPermission = AndroidUtil.getStoragePermission(activity);
            if (!isPermission) {
                MainActivity.showStoragePermissionDialog(activity);
            } else {
                AudioUtil.deleteTrack(activity, filePath, song);
                btsd.dismiss();
            }
        }
    }

    /**
     * Passes an empty string as the first argument to the generic share helper, with the link as
     * the content.
     */
    private static void shareAudioClick(Activity activity, String shareLink, Dialog btsd, View view) {
        AndroidUtil.shareAudio(activity, "", shareLink);
        btsd.dismiss();
    }

    /**
     * Permissions are checked in order, notification first and then storage. Each missing one
     * returns early without dismissing, so the sheet stays open after the permission dialog. The
     * sheet closes only after a download starts or after the no-connection toast.
     */
    private static void onSaveTrackClick(BaseSong song, Activity activity, Dialog btsd, View view) {
        if (song instanceof Audio) {
            if (AudioUtil.isLocalFile(song.source())) {
                Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
            } else {
                if (AndroidUtil.hasConnection()) {
                    boolean isMessagePermission = AndroidUtil.getMessagePermission(activity);
                    if (!isMessagePermission) {
                        MainActivity.showNotificationPermissionDialog(activity, false);
                        return;
                    }
                    boolean isPermission = AndroidUtil.getStoragePermission(activity);
                    if (!isPermission) {
                        MainActivity.showStoragePermissionDialog(activity);
                        return;
                    } else {
                        DownloadAudios.savePublicTrack(activity, song);
                    }
                } else {
                    Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                }
                btsd.dismiss();
            }
        } else {
            Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Remote songs open the detail sheet before this sheet closes; local songs close it and get a
     * toast.
     */
    private static void onItemDialogClick(BaseSong song, Activity activity, Dialog btsd, View view) {
        if (!AudioUtil.isLocalFile(song.source())) {
            audioItemDialog(activity, btsd, song);
            btsd.dismiss();
        } else {
            btsd.dismiss();
            Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike onSaveTrackClick, no storage permission is asked for here. A missing notification
     * permission shows its dialog and keeps the sheet open, and the true flag is passed on to
     * saveLocalTrack.
     */
    public static void onSaveLocalClick(BaseSong song, Activity activity, Dialog btsd, View view) {
        if (song instanceof Audio) {
            if (!AndroidUtil.hasConnection()) {
                btsd.dismiss();
                Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            } else {
                boolean isMessagePermission = AndroidUtil.getMessagePermission(activity);
                if (!isMessagePermission) {
                    MainActivity.showNotificationPermissionDialog(activity, false);
                } else {
                    DownloadAudios.saveLocalTrack(activity, song, true);
                    btsd.dismiss();
                }
            }
        } else {
            Toast.makeText(activity, "Недоступно для локальных треков.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a worker thread: decoding happens there and only the tint is posted to the main
     * looper. Any exception, such as malformed Base64, is printed, and the background keeps its
     * current color.
     */
    static void applyCoverTint(BaseSong song, LinearLayout container, int fallbackColor) {
        try {
            byte[] imageBytes = Base64.decode(song.cover(), 0);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            new Handler(Looper.getMainLooper()).post(() -> {
                ColorUtils.applyTintFromBitmap(decodedBitmap, container, fallbackColor);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shareDialog returns at once after starting a thread, so this sheet is already closed while
     * the track link is still being resolved.
     */
    private static void onShareClick(Dialog btsd, Activity activity, BaseSong song, View view) {
        if (!AndroidUtil.hasConnection()) {
            btsd.dismiss();
            Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
        } else {
            shareDialog(activity, song);
            btsd.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void shareDialog(Activity activity, BaseSong song) {
        // resolveTrackLink makes a blocking HTTP call, so it must not run on the main thread; its
        // results come back through runOnUiThread.
        new Thread(() -> resolveTrackLink(song, activity)).start();
    }

    /**
     * trackId and ownerId come from the two halves of the release id, in that order.
     */
    private static void showShareDialog(Activity activity, String trackId, String ownerId) {
        Dialog dialog = new Dialog(activity);
        // setDarkBackground here receives the activity's window, while show() passes the dialog's
        // own window.
        Window window = activity.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);

        // Example: trackId 34 and ownerId 12 give the path /app/song/34/owner/12 on the share
        // host.
        String shareLink = "https://music-share.example/app/song/" + trackId + "/owner/" + ownerId;

        ConstraintLayout mainContainer = dialog.findViewById(R.id.background);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        FrameLayout tg = dialog.findViewById(R.id.tg);
        FrameLayout whatsApp = dialog.findViewById(R.id.whatsApp);
        FrameLayout link = dialog.findViewById(R.id.link);
        FrameLayout more = dialog.findViewById(R.id.more);

        // Every share target closes the share sheet after handing off the same link.
        tg.setOnClickListener(v -> onShareTelegramClick(activity, shareLink, dialog, v));
        whatsApp.setOnClickListener(v -> {
            AndroidUtil.shareToWhatsApp(activity, shareLink);
            dialog.dismiss();
        });
        link.setOnClickListener(v -> {
            AndroidUtil.copyText(activity, shareLink);
            dialog.dismiss();
        });
        more.setOnClickListener(v -> shareAudioClick(activity, shareLink, dialog, v));

        DialogUtil.onMove(mainContainer, imgClose, dialog);
        DialogUtil.setDarkBackground(window);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DialogUtil.animateShowIconClose(imgClose);
    }

    /**
     * Expects song to be an Audio for the artist fields. dialog is the sheet that opened this one
     * and may be null; when present it is closed together with this one after an artist tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void audioItemDialog(Activity activity, Dialog dialog, BaseSong song) {
        // The cast fails with ClassCastException if song is not an Audio.
        Audio audio = (Audio) song;
        Dialog btsd = new Dialog(activity);
        Window window = activity.getWindow();
        btsd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        btsd.setContentView(R.layout.audio_item_dialog);

        AppCompatImageView itemImage = btsd.findViewById(R.id.image);
        ImageView imgClose = btsd.findViewById(R.id.img_close);
        itemImage.setImageResource(R.drawable.audio_placeholder2);

        if (AudioUtil.isLocalFile(song.source())) {
            if (song.cover() != null) {
                byte[] imageBytes = Base64.decode(song.cover(), 0);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                itemImage.setImageBitmap(decodedBitmap);
            }
        } else {
            if (song.cover() != null) {
                Picasso.get().load(song.cover()).into(itemImage, null);
            }
        }

        TextView title = btsd.findViewById(R.id.title);
        title.setText(String.valueOf(song.title()));

        LinearLayout artistContainer = btsd.findViewById(R.id.artistContainer);
        LayoutInflater artistLayoutInflater = LayoutInflater.from(activity);
        ConstraintLayout mainContainer = btsd.findViewById(R.id.background);

        // Requires the string form of main_artists to have at least three characters, so a value
        // printing as the two-character [] falls through to the single artist field.
        if (audio.main_artists != null && String.valueOf(audio.main_artists).length() >= 3) {
            for (Artist artist : audio.main_artists) {
                // Each artist gets its own inflated row, attached to artistContainer only by the
                // addView call at the end of the loop.
                View artistItemView = artistLayoutInflater.inflate(R.layout.artist_item, artistContainer, false);
                TextView textView = artistItemView.findViewById(R.id.title);
                String artistName = String.valueOf(artist);
                textView.setText(artistName);

                artistItemView.setOnClickListener(view -> {
                    // The tap is ignored if the activity is finishing or destroyed, since
                    // navigation needs a live activity.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (AndroidUtil.hasConnection()) {
                            // Searches by the artist's toString() text, which is also the row
                            // label.
                            showArtist(activity, artist.toString());
                        } else {
                            Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                        }
                        btsd.dismiss();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                artistContainer.addView(artistItemView);
            }
        } else if (audio.artist != null) {
            View artistItemView = artistLayoutInflater.inflate(R.layout.artist_item, artistContainer, false);
            TextView textView = artistItemView.findViewById(R.id.title);
            String artistName = audio.artist;
            textView.setText(artistName);

            artistItemView.setOnClickListener(view -> {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (AndroidUtil.hasConnection()) {
                        showArtist(activity, artistName);
                    } else {
                        Toast.makeText(activity, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                    }
                    btsd.dismiss();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            artistContainer.addView(artistItemView);
        }

        DialogUtil.onMove(mainContainer, imgClose, btsd);
        DialogUtil.setDarkBackground(window);
        btsd.show();
        btsd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btsd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        btsd.getWindow().setGravity(Gravity.BOTTOM);
        DialogUtil.animateShowIconClose(imgClose);
    }

    /**
     * Opens the search results screen, with q set to the artist name and performer_only set to
     * true, through the NavController found from the nav_graph view.
     */
    private static void showArtist(Activity activity, String artistName) {
        Bundle bundle = new Bundle();
        NavController navController = Navigation.findNavController(activity, R.id.nav_graph);
        bundle.putString("q", artistName);
        bundle.putBoolean("performer_only", true);
        navController.navigate(R.id.fragment_search_results, bundle, null);
    }

    private static void onShareTelegramClick(Activity activity, String shareLink, Dialog btsd, View view) {
        AndroidUtil.shareToTelegram(activity, shareLink);
        btsd.dismiss();
    }

    private static void resolveTrackLink(BaseSong song, Activity activity) {
        Audio audio = (Audio) song;
        // The lookup key joins owner and track id with an underscore. Example: owner_id 7 and id
        // 42 give "7_42".
        String mergedId = String.valueOf(audio.owner_id + "_" + audio.id);
        Request httpRequest = null;
        String[] releaseParts = null;
        // String.valueOf turns 5.131F into the text "5.131" for the v parameter.
        float apiVersion = 5.131F;
        String API_URL = "https://" + ApiConfig.apiDomain + "/method/audio.getById";
        HttpUrl.Builder httpUrl = HttpUrl.get(API_URL).newBuilder();
        httpUrl.addQueryParameter("access_token", AppConfig.getAccessToken());
        httpUrl.addQueryParameter("v", String.valueOf(apiVersion));
        httpUrl.addQueryParameter("audios", mergedId);

        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(httpUrl.build());

        httpRequestBuilder.header("User-Agent", UserAgent.get());

        httpRequest = httpRequestBuilder.build();

        try {
            okhttp3.Call call = App.httpClient.newCall(httpRequest);
            // execute() blocks this worker thread until the response arrives; the body is read
            // whole as a string and then parsed as JSON.
            String jsonResponse = call.execute().body().string();

            JSONObject resultObject = new JSONObject(jsonResponse);
            // Three response shapes are handled: an error object, which is logged with its code
            // and message; a response array; or neither, which logs the raw text. Only the array
            // can set releaseParts.
            if (resultObject.has("error")) {
                JSONObject error = resultObject.getJSONObject("error");
                Log.e("AudioUtil", "VK API Error: " + error.optInt("error_code") + " - " + error.optString("error_msg"));
            } else if (resultObject.has("response")) {
                JSONArray responseArray = resultObject.getJSONArray("response");
                Log.d("AudioUtil", "responseArray: " + responseArray);
                // Stops at the first track that has release_audio_id. Example: "12_34" splits into
                // ["12", "34"].
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject track = responseArray.getJSONObject(i);
                    if (track.has("release_audio_id")) {
                        releaseParts = track.getString("release_audio_id").split("_");
                        break;
                    } else {
                        Log.e("AudioUtil", "No release_audio_id in track: " + track.toString());
                    }
                }
            } else {
                Log.e("AudioUtil", "No response in JSON: " + jsonResponse);
            }
        } catch (Exception e) {
            Log.e("AudioUtil", "error: ", e);
        }

        // releaseParts stays null on an API error, a missing field, a network failure or a parse
        // failure; each case ends in the same error toast on the UI thread.
        if (releaseParts == null) {
            activity.runOnUiThread(() -> showTrackInfoError(activity));
            return;
        }

        // The first half is passed as the owner and the second as the track id. For "12_34" the
        // share link ends in /song/34/owner/12.
        String releaseArtistId = releaseParts[0];
        String releaseId = releaseParts[1];
        activity.runOnUiThread(() -> showShareDialog(activity, releaseId, releaseArtistId));
    }

    /**
     * Called only through runOnUiThread, since a Toast must be shown from the UI thread.
     */
    private static void showTrackInfoError(Activity activity) {
        Toast.makeText(activity, "Не удалось получить информацию о треке.", Toast.LENGTH_SHORT).show();
    }
}
