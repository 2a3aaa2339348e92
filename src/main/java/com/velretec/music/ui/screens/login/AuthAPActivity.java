/*
 * Shows the login-and-password sign-in layout, whose views are marked below for ButterKnife
 * binding. onePass replaces this screen with AuthActivity.
 */
package com.velretec.music.ui.screens.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.ThemedActivity;

import butterknife.BindView;

import com.velretec.music.R;

/**
 * Login-and-password sign-in screen; "one_pass" switches to the sign-in without a password
 * (AuthActivity).
 */
public class AuthAPActivity extends ThemedActivity {
    /**
     * These fields stay null until a ButterKnife bind call fills them from the layout set in
     * onCreate.
     */
    @BindView(R.id.input1) public EditText input1;
    @BindView(R.id.input2) public EditText input2;
    @BindView(R.id.submit) public AppCompatButton submit;
    @BindView(R.id.actions) public AppCompatButton actions;
    @BindView(R.id.label) public AppCompatTextView label;
    @BindView(R.id.description) public AppCompatTextView description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_ap);
    }

    /**
     * The screen finishes after starting AuthActivity, so back does not return to the password
     * form.
     */
    public void onePass() {
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }
}
