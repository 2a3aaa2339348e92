/*
 * Provides a click listener whose handler ignores every click it receives.
 */
package com.velretec.music.ui.screens.algoritm;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
