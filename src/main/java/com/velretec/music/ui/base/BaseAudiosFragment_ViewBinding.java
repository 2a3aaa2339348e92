/*
 * Binds the view with id audio_cached in source to the target's item_download_state as an
 * ImageView; findRequiredViewAsType fails when that view is missing, and unbind leaves the field
 * set.
 */
package com.velretec.music.ui.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.velretec.music.R;

import butterknife.internal.Utils;

public class BaseAudiosFragment_ViewBinding implements Unbinder {

    public BaseAudiosFragment_ViewBinding(final BaseAudiosFragment target, View source) {
        target.item_download_state = Utils.findRequiredViewAsType(source, R.id.audio_cached, "field 'item_download_state'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
