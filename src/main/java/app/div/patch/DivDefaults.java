package app.div.patch;

public final class DivDefaults {

    /**
     * Final but assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        // Reading the constant makes sure PatchProvider is initialized.
        int defaultIndex = PatchProvider.DEFAULT_INDEX;
    }
}
