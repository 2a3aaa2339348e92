/*
 * Sends the step 5 request through AuthRequestTask.call, so errors and a lost connection are
 * handled there. On success it reads response.methods, turns each entry into its name, and offers
 * the names in a list dialog whose choice goes to showVerificationInput.
 */
package authflow;

import androidx.appcompat.app.AlertDialog;

import com.velretec.music.ui.screens.login.OfficialAuthActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * Kind 13, step 5: the verification methods VK offers for this sign-in; the user picks one and
 * its input is shown.
 */
public final class VerificationMethodsTask implements Runnable {
    public final OfficialAuthActivity activity;
    public final Request request;
    public final int kind;

    public VerificationMethodsTask(OfficialAuthActivity activity, Request request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        AuthRequestTask.call(activity, request, json -> {
            JSONObject response = json.optJSONObject("response");
            JSONArray methods = response != null ? response.optJSONArray("methods") : null;
            // A missing response, a missing array or an empty one ends here, and no dialog is
            // shown.
            if (methods == null || methods.length() == 0) return;
            String[] names = new String[methods.length()];
            for (int i = 0; i < names.length; i++) {
                JSONObject method = methods.optJSONObject(i);
                // An entry that is not an object becomes an empty name, so indices still match the
                // array; for example, [{"name":"sms"}, 5] gives ["sms", ""].
                names[i] = method != null ? method.optString("name") : "";
            }
            new AlertDialog.Builder(activity).setTitle("Способ подтверждения")
                    .setItems(names, (dialog, which) -> activity.showVerificationInput(names[which]))
                    .show();
        });
    }
}
