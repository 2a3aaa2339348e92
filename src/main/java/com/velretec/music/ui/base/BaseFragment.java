package com.velretec.music.ui.base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's screens: the log tag, the host activity's action bar and UI-thread posting.
 */
public class BaseFragment extends Fragment {
    public String LOG_TAG = getClass().getSimpleName();
    private LifecycleOwner observedView;

    public void setSupportActionBar(Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }

    /** Runs on the UI thread while attached; dropped once the fragment has left its activity. */
    public void runOnUi(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(action);
    }

    /**
     * True the first time it is asked for each view, so a refresh that loads again attaches no
     * second database observer to the same view.
     */
    public final boolean firstObserverForView() {
        if (observedView == getViewLifecycleOwner()) return false;
        observedView = getViewLifecycleOwner();
        return true;
    }

    public void onBackButtonClick() {
        requireActivity().onBackPressed();
    }
}
