package inputclicks;

import android.view.View;
import android.widget.EditText;

/**
 * Clear button of a query field (kind 0, the only one; GenreProcessingFragment): empties the field.
 */
public final class InputClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public InputClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((EditText) target).setText("");
    }
}
