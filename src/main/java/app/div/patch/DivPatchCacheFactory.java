/*
 * get() returns a new empty DivPatchCache on every call, and Holder holds one shared factory.
 */
package app.div.patch;

import factories.ObjectFactory;

public final class DivPatchCacheFactory implements ObjectFactory {

    public static final class Holder {

        /**
         * Created the first time Holder is used, because Java initializes a nested class lazily.
         */
        public static final DivPatchCacheFactory INSTANCE = new DivPatchCacheFactory();
    }

    @Override
    public final Object get() {
        return new DivPatchCache();
    }
}
