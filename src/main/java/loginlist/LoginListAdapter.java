/*
 * Labels are read from AuthActivity.pendingRequests into a new list off the UI thread. Only the
 * swap into items and notifyDataSetChanged run on the UI thread, so the adapter's list changes
 * only on the thread that binds rows. Each row is the platform simple_list_item_1 layout, whose
 * root is a TextView.
 */
package loginlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.ui.screens.login.AuthActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the login entries: the labels of the sign-ins offered in AuthActivity.pendingRequests.
 */
public class LoginListAdapter extends RecyclerView.Adapter<LoginListAdapter.Holder> {
    public final List<String> items = new ArrayList<>();

    /** Reads the entries (call off the UI thread) and shows them in the fragment's list. */
    public static void load(Fragment fragment, LoginListAdapter adapter) {
        JSONArray entries = AuthActivity.pendingRequests;
        List<String> labels = new ArrayList<>();
        // Each entry contributes the value under "label", and an entry without that key still
        // gives a row, so rows match entries one to one.
        for (int i = 0; i < entries.length(); i++) labels.add(entries.optJSONObject(i).optString("label"));
        // A detached fragment has no activity to post to, so the collected labels are dropped.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> {
            adapter.items.clear();
            adapter.items.addAll(labels);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
