/*
 * Wires an AuthAPActivity to its inflated layout. The constructor looks up six required views by
 * id, casts each one to the expected widget type and stores it in the matching activity field. It
 * then attaches a debounced click listener that calls the activity's onePass. unbind nulls those
 * fields again and may run only once per binding.
 */
package com.velretec.music.ui.screens.login;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class AuthAPActivity_ViewBinding implements Unbinder {
    private AuthAPActivity target;

    public AuthAPActivity_ViewBinding(AuthAPActivity activity, View view) {
        this.target = activity;
        activity.input1 = Utils.findRequiredViewAsType(view, R.id.input1, "field 'input1'", EditText.class);
        activity.input2 = Utils.findRequiredViewAsType(view, R.id.input2, "field 'input2'", EditText.class);
        activity.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", AppCompatButton.class);
        activity.actions = Utils.findRequiredViewAsType(view, R.id.actions, "field 'actions'", AppCompatButton.class);
        activity.label = Utils.findRequiredViewAsType(view, R.id.label, "field 'label'", AppCompatTextView.class);
        activity.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", AppCompatTextView.class);
        View one_pass = Utils.findRequiredView(view, R.id.one_pass, "method 'onePass'");
        one_pass.setOnClickListener(new OnePassClickListener(activity));
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind, so a second call fails fast instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.input1 = null;
        target.input2 = null;
        target.submit = null;
        target.actions = null;
        target.label = null;
        target.description = null;
        // Dropping the activity reference is also what makes the guard above detect a repeated
        // unbind.
        target = null;
    }
}
