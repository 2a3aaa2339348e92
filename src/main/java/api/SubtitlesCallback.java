package api;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives recsubtitles.json (a JSON array of mix subtitles) and caches it as mix_subtitles.json,
 * where RecUtils.loadMixSubtitle picks one. A failed download keeps the old cache.
 */
public final class SubtitlesCallback implements Callback {
    public final Activity activity;

    public SubtitlesCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("SubtitlesCallback", "recsubtitles.json not loaded", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            String body = response.body().string();
            FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "mix_subtitles.json"));
            writer.write(body);
            writer.close();
        } finally {
            response.close();
        }
    }
}
