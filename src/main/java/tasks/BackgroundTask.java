package tasks;

import com.velretec.music.ui.screens.Login1;

import loginlist.LoginListAdapter;

/**
 * Kind 4: loads the login entries of the Login1 fragment off the UI thread.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Login1 fragment = (Login1) target;
        LoginListAdapter.load(fragment, fragment.adapter);
    }
}
