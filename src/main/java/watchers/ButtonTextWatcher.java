package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the button only while the watched text has something other than whitespace, as the
 * create-playlist dialog needs a name.
 */
public final class ButtonTextWatcher implements TextWatcher {
    public final View button;

    public ButtonTextWatcher(View button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(s.toString().trim().length() > 0);
    }
}
