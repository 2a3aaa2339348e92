/*
 * Builds the settings screen from R.xml.prefs and handles its actions. Toggling dark mode
 * relaunches the app in a fresh task with MainActivity under the current screen. The two cache
 * entries delete folder contents and related stored data, then refresh the size summaries. Logout
 * wipes preferences and every database table and opens AuthActivity in a new task. The music
 * directory entry opens the system folder picker under request code 9999; onActivityResult turns
 * the chosen tree into a file-system path when it can, saves it under music_dir and updates the
 * summary.
 */
package com.velretec.music.ui.screens.settings;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.velretec.music.App;
import com.velretec.music.R;
import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.service.CacheDownloadService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.login.AuthActivity;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.FileUtil;

import helpers.UriPathUtil;

import settings.AppConfig;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs);
        // Every key used here must exist in R.xml.prefs, because findPreference returns null for
        // an unknown key and the chained call would throw.
        findPreference("dark_mode").setOnPreferenceChangeListener(this);
        // Produces a fixed summary such as "1.1.1 (build 13)"; Locale.ROOT keeps the number
        // formatting the same under every device locale.
        findPreference("app_name").setSummary(String.format(Locale.ROOT, "%s (build %d)",
                "1.1.1", 13));
        findPreference("clean_audio_cache").setOnPreferenceClickListener(this);
        findPreference("clean_album_cache").setOnPreferenceClickListener(this);
        findPreference("music_dir").setOnPreferenceClickListener(this);
        findPreference("logout").setOnPreferenceClickListener(this);
        // Summaries are computed once here and recomputed only after a cache is cleared or a new
        // directory is chosen.
        updateCacheSizes();
        updateMusicDirSummary();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only dark_mode has a handler; any other key skips the switch and its change is still
        // accepted.
        switch (preference.getKey()) {
            case "dark_mode": {
                ((Boolean) newValue).booleanValue();
                // Relaunch MainActivity with the current screen on top in a fresh task
                FragmentActivity activity = getActivity();
                ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(new Intent(activity, MainActivity.class));
                // The last intent ends up on top, so after the restart the user is back on this
                // same screen, with MainActivity beneath it.
                intentList.add(activity.getIntent());
                if (intentList.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
                }
                Intent[] intents = intentList.toArray(new Intent[0]);
                // Flags go only on the bottom intent, and on a copy of it. NEW_TASK with
                // CLEAR_TASK discards the current task so every activity is recreated, and
                // TASK_ON_HOME returns to the home screen when the new task is left.
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                activity.startActivities(intents, null);
                // Replaces the default launch animation with the app's fade animations.
                activity.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
            }
            break;
        }
        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "clean_audio_cache":
                // Files are deleted first. The download service is then asked to remove all
                // downloads without running in the foreground, the audios table is cleaned, and
                // the summaries are refreshed.
                FileUtil.clearFolder(AudioUtil.getCacheDir());
                Context context = getContext();
                context.startService(new Intent(context, CacheDownloadService.class)
                        .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS")
                        .putExtra("foreground", false));
                AppDatabase.database().audios().clean();
                // Recomputed from the folder just cleared, so the summary shows its new size.
                updateCacheSizes();
                break;
            case "clean_album_cache":
                FileUtil.clearFolder(AudioUtil.getAlbumDir());
                // Clearing the in-memory image cache keeps images from still being served after
                // their files are deleted.
                App.imageCache.clear();
                AppDatabase.database().itunesAlbums().clean();
                updateCacheSizes();
                break;
            case "logout":
                // Removes every stored setting, including a chosen music_dir.
                AppConfig.preferences.edit().clear().apply();
                AppDatabase.database().clearAllTables();
                Intent logoutIntent = new Intent(getActivity(), AuthActivity.class);
                // Starting AuthActivity in a cleared task keeps Back from returning to screens of
                // the logged-out session.
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);
                break;
            case "music_dir":
                final Intent chooseDirIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                chooseDirIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The chosen folder comes back to onActivityResult, matched by this same request
                // code.
                startActivityForResult(Intent.createChooser(chooseDirIntent, "Choose directory"), 9999);
                break;
        }
        return true;
    }

    public final void updateCacheSizes() {
        // formatFileSize turns the folder's byte count into a short readable string in the
        // device's units.
        String audioSize = Formatter.formatFileSize(getContext(), FileUtil.folderSize(AudioUtil.getCacheDir()));
        findPreference("clean_audio_cache").setSummary(getString(R.string.settings_item_cache_size, audioSize));
        String albumSize = Formatter.formatFileSize(getContext(), FileUtil.folderSize(AudioUtil.getAlbumDir()));
        findPreference("clean_album_cache").setSummary(getString(R.string.settings_item_cache_size, albumSize));
    }

    public final void updateMusicDirSummary() {
        // Falls back to the public Music directory when no folder has been saved.
        String summary = AppConfig.getString("music_dir", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath());
        findPreference("music_dir").setSummary(summary);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Ignores a cancelled picker and results for any other request.
        if (resultCode != FragmentActivity.RESULT_OK || requestCode != 9999) return;
        final Uri uri = result.getData();
        if (uri == null) return;
        // Converts the tree URI into a document URI for the tree's root, so the document-id
        // parsing below can be applied to it.
        final Uri dataUri = DocumentsContract.buildDocumentUriUsingTree(
                uri, DocumentsContract.getTreeDocumentId(uri));

        // Stays null when no branch below can resolve a path, and in that case nothing is saved.
        String result_uri = null;
        final Context context = getContext();
        if (DocumentsContract.isDocumentUri(context, dataUri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(dataUri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(dataUri);
                final String[] split = docId.split(":");
                // For example, "primary:Music/Rock" gives the external storage root plus
                // "/Music/Rock", and a bare "primary" gives the root itself. Other volumes leave
                // the result null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    result_uri = (split.length == 1
                            ? Environment.getExternalStorageDirectory().toString()
                            : Environment.getExternalStorageDirectory() + "/" + split[1]);
                }
            }
            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(dataUri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(dataUri);
                final String cc = "content://downloads/public_downloads";
                // The document id is parsed as a numeric row id. A non-numeric id leaves
                // result_uri null.
                if (!TextUtils.isEmpty(docId) && TextUtils.isDigitsOnly(docId)) {
                    result_uri = UriPathUtil.getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse(cc), Long.valueOf(docId)), null, null);
                }
            }
            // MediaProvider
            else if ("com.android.providers.media.documents".equals(dataUri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(dataUri);
                final String[] split = docId.split(":");
                // The prefix before the colon picks the MediaStore collection; any other prefix
                // leaves contentUri null.
                final String type_m = split[0];
                Uri contentUri = null;
                if ("image".equals(type_m)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type_m)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type_m)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                // For example, "audio:57" queries the audio collection for the row whose _id is
                // 57.
                result_uri = UriPathUtil.getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(dataUri.getScheme())) {
            // Content URIs from outside the document providers are queried for their data column
            // directly.
            result_uri = UriPathUtil.getDataColumn(context, dataUri, null, null);
        } else if ("file".equalsIgnoreCase(dataUri.getScheme())) {
            result_uri = dataUri.getPath();
        }
        // Only a non-empty path is shown, saved and reflected in the summary.
        if (!TextUtils.isEmpty(result_uri)) {
            Toast.makeText(getContext(), result_uri, Toast.LENGTH_LONG).show();
            AppConfig.putString("music_dir", result_uri);
            updateMusicDirSummary();
        }
    }
}
