package com.velretec.music.ui.screens.login;

import android.content.Intent;
import android.os.Bundle;

import dialogs.LoadingDialog;

import org.json.JSONArray;

/**
 * The sign-in screen the app starts: OfficialAuthActivity's VK flow, plus the web sign-ins. When
 * loginInProgress is set, the web button offers the sign-ins listed in pendingRequests
 * ({id: kate|kate_alternative|moosic, label}); otherwise it starts the default one.
 */
public class AuthActivity extends OfficialAuthActivity {
    public static AuthActivity instance;
    public static boolean loginInProgress;
    public static JSONArray pendingRequests = new JSONArray();
    public LoadingDialog loadingDialog = progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
    }

    /** Default web sign-in: VK's OAuth page in AuthWebActivity. */
    public final void startAuthFlow() {
        startActivity(new Intent(this, AuthWebActivity.class).putExtra("auth_type", "vk"));
        overridePendingTransition(0, 0);
    }
}
