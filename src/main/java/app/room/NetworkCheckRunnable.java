package app.room;

import androidx.fragment.app.Fragment;

import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.NetworkMonitor;

/**
 * Background Runnable whose id picks the job: 6 is MainActivity's "open_app" start-up routine
 * (UiRunnable case 8), 7 and 10 check real internet access for a screen, as BackgroundRunnable case 9 does.
 */
public final class NetworkCheckRunnable implements Runnable {
    public final int b;
    public final Object c;

    public NetworkCheckRunnable(Object target, int id) {
        this.b = id;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {
            case 6:
                new UiRunnable((MainActivity) c, 8).run();
                break;
            default: {
                // ids 7 (AudiosFragment) and 10 (SearchFragment).
                Fragment fragment = (Fragment) c;
                if (fragment.getActivity() != null) {
                    NetworkMonitor.hasRealInternetAccess(fragment.getActivity());
                }
                break;
            }
        }
    }
}
