/*
 * Hosts a Login fragment in R.id.content and offers two click handlers: onLocal opens AuthActivity
 * and onBack opens LocalActivity, both with request code 1.
 */
package com.velretec.music.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velretec.music.R;
import com.velretec.music.ui.screens.downloads.LocalActivity;
import com.velretec.music.ui.screens.login.AuthActivity;

import app.ui.ThemedActivity;

public class WelcomeActivity extends ThemedActivity {
	public void onLocal(View view) {
		Intent intent = new Intent(this, AuthActivity.class);
		// Request code 1 is also used by onBack, so a result cannot tell the two apart by code.
		startActivityForResult(intent, 1);
	}
	public void onBack(View view) {
		Intent intent = new Intent(this, LocalActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_test);
		
		FragmentManager Manager = getSupportFragmentManager();
		FragmentTransaction transaction = Manager.beginTransaction();
		// replace removes any fragment already in the container, so a recreated activity does not
		// stack Login fragments.
		transaction.replace(R.id.content, new Login());
		transaction.commit();
	}
}
