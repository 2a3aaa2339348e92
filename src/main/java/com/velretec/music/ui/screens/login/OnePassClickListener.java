package com.velretec.music.ui.screens.login;

import d2.b_2;

/**
 * Keeps a final reference to the activity passed at construction.
 */
public final class OnePassClickListener extends b_2 {
    public final AuthAPActivity activity;

    public OnePassClickListener(AuthAPActivity activity) {
        this.activity = activity;
    }
}
