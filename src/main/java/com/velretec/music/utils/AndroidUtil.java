/*
 * Static helpers used across screens. They cover connectivity through App.instance, user messages
 * as a snackbar or toast, opening links and sharing text with a message on failure, and installer
 * and version lookups. Permission names are chosen by SDK level. Further helpers cover system
 * downloads, scanning the media library, Picasso image loading, theme attribute lookups, a
 * native-ad dialog, restoring a Parcel from bytes and window-inset padding. The class holds no
 * state; each helper works from its arguments and platform services.
 */
package com.velretec.music.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.retrofit.api.model.LocalSong;
import com.velretec.music.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdsManager;
import io.reactivex.functions.Consumer;
import settings.AppConfig;

/**
 * Small Android helpers shared by every screen: connection state, snackbars, links, sharing,
 * clipboard, permissions, app info, window insets and local media.
 */
public final class AndroidUtil {

    /**
     * The private constructor prevents instances, because every member is static.
     */
    private AndroidUtil() {
    }

    public static boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> cast(List<?> list) {
        // This is an unchecked cast of the same list object, so nothing is checked here; a wrong
        // element type fails only where an element is used.
        return (List<T>) list;
    }

    /** Shows text in a snackbar over the activity's content; other contexts get a toast. */
    public static Snackbar snackbar(Context context, String text) {
        // Activities get a long snackbar on their content view. If that view is missing or the
        // context is not an activity, a long toast is shown instead and null is returned; a null
        // context shows nothing.
        if (context instanceof Activity) {
            View root = ((Activity) context).findViewById(android.R.id.content);
            if (root != null) {
                // String.valueOf turns a null text into "null" instead of failing.
                Snackbar snackbar = Snackbar.make(root, String.valueOf(text), Snackbar.LENGTH_LONG);
                snackbar.show();
                return snackbar;
            }
        }
        if (context != null) Toast.makeText(context, String.valueOf(text), Toast.LENGTH_LONG).show();
        return null;
    }

    public static Snackbar snackbar(Context context, int textRes) {
        return context == null ? null : snackbar(context, context.getString(textRes));
    }

    /** Rx error consumer: the message goes to MainActivity's global error handling. */
    public static Consumer<Throwable> handleError(final Activity activity) {
        // The consumer posts to the UI thread and does nothing for a null or finishing activity; a
        // null message is passed on as "null".
        return throwable -> {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> MainActivity.handleError(String.valueOf(throwable.getMessage())));
            }
        };
    }

    public static void trackNotAvailable(View view, Activity activity) {
        Snackbar.make(view, "Трек недоступен для прослушивания", Snackbar.LENGTH_SHORT).show();
    }

    public static void browse(Context context, String url) {
        // A null context or URL does nothing, and an intent that no app can handle shows a
        // snackbar instead of crashing.
        if (context == null || url == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            snackbar(context, "Не удалось открыть ссылку");
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        Toast.makeText(context, "Скопировано", Toast.LENGTH_SHORT).show();
    }

    public static void copyId(Context context, String id) {
        copyText(context, id);
    }

    /**
     * With a target package, the intent goes straight to that app; without one, a chooser is
     * shown. Starting an app that is not installed throws, and the catch turns that into a
     * snackbar.
     */
    private static void share(Context context, String text, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (targetPackage != null) intent.setPackage(targetPackage);
        try {
            context.startActivity(targetPackage != null ? intent : Intent.createChooser(intent, null));
        } catch (Exception e) {
            snackbar(context, "Приложение не установлено");
        }
    }

    public static void shareApp(Context context, String text) {
        share(context, text, null);
    }

    public static void shareAudio(Activity activity, String title, String link) {
        // An empty title shares just the link. Otherwise the title is on the first line and the
        // link on the second.
        share(activity, title.isEmpty() ? link : title + "\n" + link, null);
    }

    public static void shareToTelegram(Activity activity, String link) {
        share(activity, link, "org.telegram.messenger");
    }

    public static void shareToWhatsApp(Activity activity, String link) {
        share(activity, link, "com.whatsapp");
    }

    /** Package name of the store that installed the app, or null when unknown. */
    public static String installerSource(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // API 30 and above use getInstallSourceInfo, older levels use getInstallerPackageName,
            // and any failure gives null.
            if (Build.VERSION.SDK_INT >= 30) {
                return pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the app's page in the store it came from (rating); returns that store's package. */
    public static String getInstallerSource(Activity activity) {
        String installer = installerSource(activity);
        String id = activity.getPackageName();
        // Installs from ru.vk.store open the RuStore page; any other installer, null included,
        // opens the Google Play page.
        if ("ru.vk.store".equals(installer)) {
            browse(activity, "https://www.rustore.ru/catalog/app/" + id);
        } else {
            browse(activity, "https://play.google.com/store/apps/details?id=" + id);
        }
        return installer;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and above return the full long version code, older levels the int
            // versionCode; an unknown package gives 0.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** "1.1.4-beta (12)" becomes "1.1.4": only the leading digits and dots are kept. */
    public static String normalizeVersion(String version) {
        // The regex keeps the leading run of digits and dots. A version starting with another
        // character, such as "v2.0", becomes an empty string.
        return version.replaceAll("^([0-9.]*).*$", "$1");
    }

    public static boolean getMessagePermission(Context context) {
        // Below API 33, posting notifications needs no runtime permission, so the result is true.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static String storagePermission() {
        // The permission depends on the API level: READ_MEDIA_AUDIO from API 33,
        // READ_EXTERNAL_STORAGE on 30 to 32, and WRITE_EXTERNAL_STORAGE below that.
        if (Build.VERSION.SDK_INT >= 33) return Manifest.permission.READ_MEDIA_AUDIO;
        return Build.VERSION.SDK_INT >= 30 ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static boolean getStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, storagePermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when storage may be used; otherwise asks for it with the given request code. */
    public static boolean checkStoragePermissions(Activity activity, int requestCode) {
        if (getStoragePermission(activity)) return true;
        // The answer arrives later in the activity's onRequestPermissionsResult with this request
        // code; false here only means that a request was made.
        ActivityCompat.requestPermissions(activity, new String[]{storagePermission()}, requestCode);
        return false;
    }

    public static long getAppFolderSize(Context context) {
        // Adds the internal and external cache folders; folderSize counts a null external cache as
        // 0.
        return FileUtil.folderSize(context.getCacheDir()) + FileUtil.folderSize(context.getExternalCacheDir());
    }

    /** Enqueues a public download with the system DownloadManager and returns its id. */
    public static long download(Context context, String title, String description, String url, String mimeType, File file) {
        // The notification stays visible after completion. The id that enqueue returns is the one
        // later carried in EXTRA_DOWNLOAD_ID broadcasts, which is the key
        // DownloadService.downloads uses.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setMimeType(mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    /** Music files of the device's media library. */
    public static List<BaseSong> getLocalSongs(Context context) {
        List<BaseSong> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};
        // Only rows flagged IS_MUSIC are read, sorted by title. try-with-resources closes the
        // cursor, and a null cursor yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the id, 1 the artist, 2 the
                // title, 3 the album id and 4 the file path.
                long albumId = cursor.getLong(3);
                // Local covers are Base64 image bytes (as the offline list stores them), read from the file's tag.
                String cover = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // An unreadable file throws a RuntimeException here, which is ignored, so the
                    // song is still added with a null cover.
                    retriever.setDataSource(cursor.getString(4));
                    byte[] picture = retriever.getEmbeddedPicture();
                    if (picture != null) cover = Base64.encodeToString(picture, Base64.DEFAULT);
                } catch (RuntimeException ignored) {
                } finally {
                    // release sits in finally so that each retriever is freed, including after a
                    // failed read.
                    try { retriever.release(); } catch (Exception ignored) { }
                }
                songs.add(new LocalSong(cursor.getLong(0), cursor.getString(1), cursor.getString(2), albumId,
                        cursor.getString(4), cover));
            }
        }
        return songs;
    }

    public static void loadImage(ImageView view, String url) {
        // A null or empty URL sets the placeholder at once instead of starting a load.
        if (url == null || url.isEmpty()) {
            view.setImageResource(R.drawable.playlist_placeholder);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.playlist_placeholder).into(view);
    }

    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Gives 0 when the attribute is missing or does not resolve to a resource reference.
        return value.resourceId;
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A color resource reference is looked up, while a literal color value is already in data.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** Native ad in a bottom dialog, under the same ads-mode gate as AdsManager.showNativeAd. */
    public static void nativeAdDialog(Activity activity) {
        if (activity == null || !AppConfig.getAdsMode().equals("none") || !AppConfig.getBoolean("showAdNative")) return;
        Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.native_ad_dialog, null);
        dialog.setContentView(view);
        // The close icon only dismisses the dialog.
        view.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
        AdsManager.showNativeAd(activity, view, true);
        dialog.show();
    }

    public static Parcel unmarshall(byte[] data) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // the caller reads.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static void refreshView(View view) {
        // invalidate only redraws, and requestLayout also remeasures, for content whose size
        // changed.
        view.invalidate();
        view.requestLayout();
    }

    public static void handleClick(Activity activity, View view) {
        activity.onBackPressed();
    }

    public static void handleDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** Pads the view by the status bar, for layouts drawn under it. */
    public static void setXmlBackgroundPadding(View view) {
        if (view == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Only the top padding is replaced, by the status bar height. The insets are returned
            // unconsumed, so child views still receive them.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }

    /** Pads the view by both system bars. */
    public static void setXmlBackgroundPadding2(View view) {
        if (view == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The top and bottom padding become the system bar heights and replace any padding
            // from XML there.
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), bars.bottom);
            return insets;
        });
    }
}
