package com.velretec.music.ui.screens.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.velretec.music.R;

import binding.ViewBinder;

/**
 * Assigns toolbar and memory by id from the given view. unbind leaves both fields set.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity_ViewBinding(SettingsActivity target, View view) {
        target.toolbar = ViewBinder.findViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memory = ViewBinder.findViewAsType(view, R.id.memory, "field 'memory'", TextView.class);
    }

    public void unbind() {
    }
}
