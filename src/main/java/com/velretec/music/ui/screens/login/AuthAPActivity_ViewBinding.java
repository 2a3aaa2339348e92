package com.velretec.music.ui.screens.login;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.velretec.music.R;

import d2.c_2;

public class AuthAPActivity_ViewBinding implements Unbinder {

    /**
     * Fills the activity's view fields from ids under the given root view, then gives the one_pass
     * view a click listener that keeps a reference to the activity.
     */
    public AuthAPActivity_ViewBinding(AuthAPActivity activity, View view) {
        activity.input1 = c_2.b(view, R.id.input1, "field 'input1'", EditText.class);
        activity.input2 = c_2.b(view, R.id.input2, "field 'input2'", EditText.class);
        activity.submit = c_2.b(view, R.id.submit, "field 'submit'", AppCompatButton.class);
        activity.actions = c_2.b(view, R.id.actions, "field 'actions'", AppCompatButton.class);
        activity.label = c_2.b(view, R.id.label, "field 'label'", AppCompatTextView.class);
        activity.description = c_2.b(view, R.id.description, "field 'description'", AppCompatTextView.class);
        View one_pass = c_2.a(view, R.id.one_pass, "method 'onePass'");
        one_pass.setOnClickListener(new OnePassClickListener(activity));
    }
}
