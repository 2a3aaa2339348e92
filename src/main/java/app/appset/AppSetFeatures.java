/*
 * Holds one shared Feature named app_set_id and an array containing only it.
 */
package app.appset;

import com.google.android.gms.common.Feature;

public final class AppSetFeatures {
    public static final Feature APP_SET_ID_FEATURE = new Feature("app_set_id");
    public static final Feature[] ALL_FEATURES = {APP_SET_ID_FEATURE};
}
