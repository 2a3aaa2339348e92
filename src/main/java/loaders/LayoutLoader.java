package loaders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velretec.music.R;
import com.velretec.music.ui.screens.menu.MenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.VkApi;
import app.room.UiRunnable;

/**
 * Kind 4: loads the app's statuses from the backend off the UI thread and adds one row per status
 * to the menu's container; a tap shows the status in MenuActivity.showStatusDialog. Rows past the
 * first SHOWN stay hidden behind the "show all" row (UiRunnable case 6).
 */
public final class LayoutLoader implements Runnable {
    public final MenuActivity activity;
    public final LinearLayout container;
    public final int kind;
    static final int SHOWN = 3;

    public LayoutLoader(MenuActivity activity, LinearLayout container, int kind) {
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONArray statuses = VkApi.fetchItemsSearch(activity, "statuses");
        if (statuses == null) return;
        activity.runOnUiThread(() -> {
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject status = statuses.optJSONObject(i);
                if (status == null) continue;
                String title = status.optString("title"), text = status.optString("text"), photo = status.optString("photo");
                View row = LayoutInflater.from(activity).inflate(R.layout.status_item, container, false);
                ((TextView) row.findViewById(R.id.title)).setText(title);
                row.setOnClickListener(v -> MenuActivity.showStatusDialog(activity, title, text, photo));
                if (i >= SHOWN) row.setVisibility(View.GONE); // the rest wait for "show all"
                container.addView(row);
            }
            if (statuses.length() > SHOWN) new UiRunnable(container, 6).run();
        });
    }
}
