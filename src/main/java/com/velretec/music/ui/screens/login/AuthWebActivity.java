package com.velretec.music.ui.screens.login;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import authflow.AuthRequestTask;

import settings.AppConfig;

/**
 * Web sign-in: VK's OAuth page (host from the "oauth_domain" setting) in a WebView. The
 * "auth_type" extra names the sign-in that was picked. When VK redirects to blank.html with the
 * token in the fragment, the session is stored and the app restarts signed in.
 */
public class AuthWebActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String oauth = "https://" + AppConfig.getString("oauth_domain", "oauth.vk.ru");
        String redirect = oauth + "/blank.html";
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(redirect)) return false;
                Uri answer = Uri.parse(url.replace('#', '?'));
                String token = answer.getQueryParameter("access_token");
                if (token != null) {
                    AuthRequestTask.completeLogin(AuthWebActivity.this, token, Integer.parseInt(answer.getQueryParameter("user_id")));
                } else {
                    finish();
                }
                return true;
            }
        });
        webView.loadUrl(Uri.parse(oauth + "/authorize").buildUpon()
                .appendQueryParameter("client_id", "YOUR_CLIENT_ID")
                .appendQueryParameter("display", "mobile")
                .appendQueryParameter("redirect_uri", redirect)
                .appendQueryParameter("scope", "audio,offline")
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("state", String.valueOf(getIntent().getStringExtra("auth_type")))
                .appendQueryParameter("v", "5.261")
                .build().toString());
    }
}
