/*
 * Pairs a `Timeline` session with an arbitrary value.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Timeline;

public interface SourceInfoHolder {
    Timeline getSession();
    Object getValue();
}
