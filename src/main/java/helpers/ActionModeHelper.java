package helpers;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/**
 * Multi-select action mode of the track lists: the mode starts with the first selected item,
 * its title is the selected count, and it ends when nothing is selected.
 */
public abstract class ActionModeHelper implements ActionMode.Callback {
    public final AppCompatActivity activity;
    public ActionMode mode;

    public ActionModeHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public abstract int getSelectionCount();

    public boolean isActive() {
        return mode != null;
    }

    /** A click while the mode is active toggles the item instead of acting on it. */
    public void onItemClick(int position) {
        if (isActive()) toggleItem(position);
    }

    public void startSelection(int position) {
        if (!isActive()) mode = activity.startSupportActionMode(this);
        toggleItem(position);
    }

    /** Subclasses toggle the item in their adapter first, then call this. */
    public void toggleItem(int position) {
        if (getSelectionCount() == 0) finish();
        else updateTitle();
    }

    public void updateTitle() {
        if (mode != null) mode.setTitle(String.valueOf(getSelectionCount()));
    }

    public void finish() {
        if (mode != null) mode.finish();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
