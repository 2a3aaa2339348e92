/*
 * Exposes a view's state description as a ViewCompat tag property, with reads and writes going
 * through Api30Helper.
 */
package app.compat;

import android.text.TextUtils;
import android.view.View;

import com.velretec.music.R;

public final class StateDescriptionProperty extends ViewCompat.TagProperty {

    public StateDescriptionProperty(Class type) {
        super(R.id.tag_state_description, type, 64, 30);
    }

    @Override
    public final Object readFromView(View view) {
        return ViewCompat.Api30Helper.getStateDescription(view);
    }

    @Override
    public final void applyToView(View view, Object child) {
        ViewCompat.Api30Helper.setStateDescription(view, (java.lang.CharSequence) child);
    }

    @Override
    public final boolean areValuesDifferent(Object a, Object b) {
        // TextUtils.equals compares text content, so separate CharSequences with the same
        // characters count as unchanged, and two nulls are equal.
        return !TextUtils.equals((java.lang.CharSequence) a, (java.lang.CharSequence) b);
    }
}
