package network;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * User-Agent of the VK requests, in the VK Android client's format, from this device's values.
 */
public class UserAgent {
    public static String get() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return String.format(Locale.ROOT, "VKAndroidApp/8.85-20792 (Android %s; SDK %d; %s; %s %s; %s; %dx%d)",
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.SUPPORTED_ABIS[0], Build.MANUFACTURER, Build.MODEL,
                Locale.getDefault().getLanguage(), metrics.heightPixels, metrics.widthPixels);
    }
}
