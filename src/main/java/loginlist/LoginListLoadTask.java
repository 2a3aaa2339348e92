package loginlist;

import com.velretec.music.ui.screens.Login;

/**
 * Kind 7: loads the login entries of the Login fragment off the UI thread.
 */
public final class LoginListLoadTask implements Runnable {
    public final Object target;
    public final int kind;

    public LoginListLoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Login fragment = (Login) target;
        LoginListAdapter.load(fragment, fragment.adapter);
    }
}
