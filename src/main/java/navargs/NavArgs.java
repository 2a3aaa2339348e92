package navargs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Arguments a screen hands on when it navigates: a copy of its own arguments, or an empty Bundle
 * when it has none, so the destination's defaults apply and its getArguments() is never null.
 */
public final class NavArgs {
    public static Bundle from(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        return arguments != null ? new Bundle(arguments) : new Bundle();
    }
}
