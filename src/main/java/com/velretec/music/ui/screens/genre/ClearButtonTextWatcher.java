package com.velretec.music.ui.screens.genre;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velretec.music.R;

/**
 * Keeps the clear button and the trailing close icon in step with the field's text.
 */
public final class ClearButtonTextWatcher implements TextWatcher {

    private final ImageView clearButton;
    private final EditText inputField;

    public ClearButtonTextWatcher(ImageView clearButton, EditText inputField) {
        this.clearButton = clearButton;
        this.inputField = inputField;
    }

    /**
     * Android calls before, on and after in that order on every edit. After any edit, therefore,
     * the button is visible only while the field holds text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The close icon shows only while text is present. Passing 0 for every side removes all
        // compound drawables.
        if (s.length() > 0) {
            inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close, 0);
        } else {
            inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
