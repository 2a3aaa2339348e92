/*
 * Sends the code check through AuthRequestTask.call. On an answer without an error it keeps any
 * sid VK returned, sets step 4 and runs it, so the token request follows directly.
 */
package authflow;

import auth.AuthState;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Kind 2, step 3: the code was accepted; the token is requested next (step 4).
 */
public final class OtpCheckTask implements Runnable {
    public final OfficialAuthActivity activity;
    public final Request request;
    public final int kind;

    public OtpCheckTask(OfficialAuthActivity activity, Request request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthRequestTask.call(activity, request, json -> {
            JSONObject response = json.optJSONObject("response");
            // With no response object or no sid in it, the earlier sid stays.
            if (response != null) AuthState.sid = response.optString("sid", AuthState.sid);
            AuthState.step = 4;
            activity.runAuthStep();
        });
    }
}
