package workers;

import auth.AuthState;
import authflow.AuthRequestTask;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Kind 5, step 2: VK checks the login and says how to confirm it; the masks and the session id
 * are kept and the input of that method is shown.
 */
public final class ValidateAccountTask implements Runnable {
    public final OfficialAuthActivity activity;
    public final Request request;
    public final int kind;

    public ValidateAccountTask(OfficialAuthActivity activity, Request request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthRequestTask.call(activity, request, json -> {
            JSONObject response = json.optJSONObject("response");
            if (response == null) response = new JSONObject();
            JSONObject nextStep = response.optJSONObject("next_step");
            if (nextStep == null) nextStep = new JSONObject();
            AuthState.sid = response.optString("sid");
            AuthState.phoneMask = response.optString("phone_mask");
            AuthState.emailMask = response.optString("email_mask", response.optString("email"));
            AuthState.pushDevice = nextStep.optString("device_name");
            activity.showVerificationInput(nextStep.optString("verification_method", "password"));
        });
    }
}
