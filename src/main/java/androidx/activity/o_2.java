package androidx.activity;

import com.velretec.music.ui.screens.Login;

import loginlist.LoginListAdapter;

/**
 * Kind 7: loads the login entries of the Login fragment off the UI thread.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Login fragment = (Login) target;
        LoginListAdapter.load(fragment, fragment.adapter);
    }
}
