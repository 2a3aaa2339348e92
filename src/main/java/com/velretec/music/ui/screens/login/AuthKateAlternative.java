package com.velretec.music.ui.screens.login;

import android.os.Bundle;

/**
 * The "kate_alternative" web sign-in: AuthWebActivity with that sign-in type.
 */
public class AuthKateAlternative extends AuthWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("auth_type", "kate_alternative");
        super.onCreate(savedInstanceState);
    }
}
