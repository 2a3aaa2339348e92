/*
 * Shows the search field's clear button only while the field has text, by checking the text length
 * on each change.
 */
package com.velretec.music.ui.screens.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * The other two TextWatcher callbacks are left empty; only onTextChanged acts.
 */
public final class SearchFieldClearWatcher implements TextWatcher {
    public final ImageView clearButton;

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // For example typing "a" shows the button, and deleting back to "" hides it with GONE, so
        // it takes no space.
        if (charSequence.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
    }

    public SearchFieldClearWatcher(ImageView imageView) {
        this.clearButton = imageView;
    }
}
