/*
 * Binds the settings screen's toolbar and memory label into SettingsActivity's fields from a root
 * view and clears them on unbind.
 */
package com.velretec.music.ui.screens.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velretec.music.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * The toolbar and the memory label are required views; a missing id throws.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memory = Utils.findRequiredViewAsType(source, R.id.memory, "field 'memory'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.memory = null;
        target = null;
    }
}
