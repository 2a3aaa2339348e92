/*
 * Toggles the clear button of the search results field: the button is visible while the field
 * holds any text and gone when it is empty.
 */
package com.velretec.music.ui.screens.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Only onTextChanged does work; the other two callbacks are empty.
 */
public final class SearchResultsFieldClearWatcher implements TextWatcher {
    public final ImageView clearButton;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // For example "rock" makes the button VISIBLE, and clearing to "" sets it to GONE, so it
        // no longer takes layout space.
        if (charSequence.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
    }

    public SearchResultsFieldClearWatcher(ImageView imageView) {
        this.clearButton = imageView;
    }
}
