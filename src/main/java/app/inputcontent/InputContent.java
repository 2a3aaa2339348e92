/*
 * Wraps content offered by an input method (a content Uri, its ClipDescription and an optional
 * link Uri) behind one interface, picking the implementation when the object is built. On API 25
 * and above the values live in a platform InputContentInfo; below that they sit in plain fields.
 * CallbackDispatcher.commitContent reads everything through impl and calls requestPermission and
 * getInputContentInfo only on API 25+ when flag bit 0 is set.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContent {
    public final InputContentImpl impl;

    public interface InputContentImpl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        Object getInputContentInfo();

        ClipDescription getDescription();
    }

    /** Holder used below API 25; permission requests do nothing. */
    public static final class InputContentFallback implements InputContentImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentFallback(Uri contentUri, ClipDescription description, Uri uri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = uri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final Object getInputContentInfo() {
            // No platform object exists below API 25, so the fallback can only answer null here.
            return null;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }
    }

    public static final class InputContentApi25 implements InputContentImpl {
        public final InputContentInfo info;

        public InputContentApi25(Object obj) {
            // Any argument that is not an InputContentInfo throws ClassCastException here.
            this.info = (InputContentInfo) obj;
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            // The platform call may throw; commitContent catches that, logs it and returns false.
            this.info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        public InputContentApi25(Uri contentUri, ClipDescription description, Uri uri) {
            this.info = new InputContentInfo(contentUri, description, uri);
        }
    }

    /**
     * The API level is checked at run time, so the same three arguments give a plain holder below
     * 25 and a platform-backed one from 25 on.
     */
    public InputContent(Uri contentUri, ClipDescription description, Uri uri) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentApi25(contentUri, description, uri);
        } else {
            this.impl = new InputContentFallback(contentUri, description, uri);
        }
    }

    /**
     * Stores the given implementation as is, with no API check and no null check.
     */
    public InputContent(InputContentImpl inputContentImpl) {
        this.impl = inputContentImpl;
    }
}
