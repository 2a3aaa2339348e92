package app.tasks;

import android.app.Activity;

import com.velretec.music.ui.screens.support.SupportActivity;

import org.json.JSONArray;

import java.io.File;
import java.io.FileWriter;

import app.api.VkApi;

/**
 * Kind 3 (SupportActivity): fetches the FAQ items ({"body": "##Title##Answer"}) from the app's
 * backend; when they differ from the cached array, writes files/support_cache.json and renders
 * them on the UI thread.
 */
public final class SupportFaqTask implements Runnable {
    public final SupportActivity supportActivity;
    public final Activity activity;
    public final JSONArray cached;
    public final int kind;

    public SupportFaqTask(SupportActivity supportActivity, Activity activity, JSONArray cached, int kind) {
        this.supportActivity = supportActivity;
        this.activity = activity;
        this.cached = cached;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONArray questions = VkApi.fetchItemsSearch(activity, "support");
        if (questions == null || (cached != null && cached.toString().equals(questions.toString()))) return;
        try (FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "support_cache.json"))) {
            writer.write(questions.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(() -> supportActivity.renderQuestions(activity, questions));
    }
}
