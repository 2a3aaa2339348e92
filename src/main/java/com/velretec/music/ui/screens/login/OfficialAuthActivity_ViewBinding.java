/*
 * Binds OfficialAuthActivity's views in ButterKnife style. The constructor finds eight required
 * views under the given root and stores them in the activity's fields. unbind nulls those fields
 * and the stored target, which lets the binding be cleared only once.
 */
package com.velretec.music.ui.screens.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class OfficialAuthActivity_ViewBinding implements Unbinder {
    private OfficialAuthActivity target;

    public OfficialAuthActivity_ViewBinding(OfficialAuthActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", LinearLayout.class);
        target.actions = Utils.findRequiredViewAsType(source, R.id.actions, "field 'actions'", AppCompatButton.class);
        target.authWeb = Utils.findRequiredViewAsType(source, R.id.authWeb, "field 'authWeb'", AppCompatButton.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", AppCompatButton.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", AppCompatTextView.class);
        target.input1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'input1'", EditText.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", Button.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.support = null;
        target.actions = null;
        target.authWeb = null;
        target.submit = null;
        target.label = null;
        target.input1 = null;
        target.description = null;
        target.back = null;
        // Dropping the reference stops the binding from holding the activity and marks the binding
        // as cleared.
        target = null;
    }
}
