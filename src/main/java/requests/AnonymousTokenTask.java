package requests;

import auth.AuthState;
import authflow.AuthRequestTask;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

import okhttp3.Request;

/**
 * Kind 8, step 1: gets the anonymous token the next requests are signed with, then asks for the
 * login.
 */
public final class AnonymousTokenTask implements Runnable {
    public final OfficialAuthActivity activity;
    public final Request request;
    public final int kind;

    public AnonymousTokenTask(OfficialAuthActivity activity, Request request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthRequestTask.call(activity, request, json -> {
            AuthState.anonymousToken = json.optString("token");
            activity.showLoginInput();
        });
    }
}
