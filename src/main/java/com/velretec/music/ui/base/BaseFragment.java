package com.velretec.music.ui.base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: the log tag, the host activity's action bar and UI-thread posting.
 */
public class BaseFragment extends Fragment {
    public String LOG_TAG = getClass().getSimpleName();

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

    public void onBackButtonClick() {
        requireActivity().onBackPressed();
    }
}
