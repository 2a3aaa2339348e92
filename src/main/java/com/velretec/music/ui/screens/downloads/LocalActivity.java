package com.velretec.music.ui.screens.downloads;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.g0_2;

import com.velretec.music.R;

import app.ui.ThemedActivity;

public class LocalActivity extends ThemedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        // Puts a LocalFragment into R.id.content of activity_local and commits it.
        final FragmentManager fm = getSupportFragmentManager();
        final g0_2 t = new androidx.fragment.app.a_2(fm);
        t.f(R.id.content, new LocalFragment());
        t.d();
    }
}
