/*
 * Hosts the home screen: a toolbar, a ViewPager of child pages, a one-letter user badge, and
 * download, stop and done buttons for a bulk audio download. The button and icon views are held in
 * static fields so code elsewhere can reach them, and updateDownloadState switches which of them
 * are visible. The download and stop handlers set that state and the shared
 * DownloadAudios.stateDownload flag, and stop also rebuilds the home destination. onDestroyView
 * clears the static references only when they still belong to this instance.
 */
package com.velretec.music.ui.screens.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.velretec.music.R;
import com.velretec.music.retrofit.service.DownloadService;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.DownloadAudios;
import com.velretec.music.utils.DownloadNotification;

import settings.AppConfig;

import adapters.HomePagerAdapter;

public class HomeFragment extends Fragment {

    /**
     * Static, so only one home view at a time is reachable this way; it is overwritten by each new
     * onCreateView.
     */
    public static View rootView;
    public static ExtendedFloatingActionButton downloadButton;
    public static ExtendedFloatingActionButton stopButton;
    public static ExtendedFloatingActionButton doneButton;
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar downloadProgressBar;
    public static ImageView appIconView;
    public HomePagerAdapter pagerAdapter;

    static {
        // Creates a DownloadService the first time this class is initialised; the instance is not
        // kept.
        new DownloadService();
    }

    /**
     * Shows the download button for 0, the stop button plus progress bar for 1, and the done
     * button for 2. Example: tapping download sets 1, hiding download and done and showing stop
     * and the bar. Other values, no connection, or any button or bar still null leave the views as
     * they are.
     */
    public final void updateDownloadState(int value) {
        // Получаем статус сети
        if (AndroidUtil.hasConnection() && downloadButton != null && doneButton != null && stopButton != null && downloadProgressBar != null) {
            switch (value) {
                case 0:
                    downloadButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    downloadButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.VISIBLE);
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    downloadButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        appIconView = rootView.findViewById(R.id.img_app_icon);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        ViewPager pager = rootView.findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one alive instead of destroying them
        // when swiped away.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);

        // Находим TextView и ImageView в разметке
        TextView userNameTextView = rootView.findViewById(R.id.user_name);
        ImageView avatarImageView = rootView.findViewById(R.id.avatar);

        String userName = AppConfig.getUserName();
        // Only the first character of the name is shown. "E" is used when the name is null, empty
        // or contains "VelreTec".
        if (userName != null && !userName.isEmpty() && !userName.contains("VelreTec")) {
            userNameTextView.setText(userName.substring(0, 1));
        } else {
            userNameTextView.setText("E");
        }

        downloadButton = rootView.findViewById(R.id.download);
        stopButton = rootView.findViewById(R.id.stop);
        doneButton = rootView.findViewById(R.id.done);
        downloadProgressBar = rootView.findViewById(R.id.progressBarDownload);

        CoordinatorLayout mainLayout = rootView.findViewById(R.id.background);
        AndroidUtil.setXmlBackgroundPadding(mainLayout);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Получаем статус сети
                if (AndroidUtil.hasConnection()) {
                    // Without notification permission the permission dialog is shown and no
                    // download starts on this tap.
                    boolean messagePermission = AndroidUtil.getMessagePermission(getContext());
                    if (!messagePermission) {
                        MainActivity.showNotificationPermissionDialog(getActivity(), false);
                    } else {
                        // The download only counts as started when downloadAudios returns true;
                        // only then is the stop state shown and the shared flag set.
                        boolean allowDownload = new BaseAudiosFragment().downloadAudios(getActivity());
                        if (allowDownload) {
                            updateDownloadState(1);
                            DownloadAudios.stateDownload = true;
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtil.hasConnection()) {
                    // Resets the buttons to the download state and clears the shared flag before
                    // cancelling the notification.
                    updateDownloadState(0);
                    DownloadAudios.stateDownload = false;

                    DownloadNotification.cancel(getContext());

                    NavController navController = NavHostFragment.findNavController(HomeFragment.this);
                    // When home is the current destination, it is popped inclusive and navigated
                    // to again with an empty bundle, which builds a fresh home screen in place of
                    // the current one.
                    if (navController.getCurrentDestination().getId() == R.id.item_home) {
                        navController.popBackStack(R.id.item_home, true);
                        Bundle bundle = new Bundle();
                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.item_home, bundle, null);
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Passes "home" to MainActivity each time this view is created.
        MainActivity.setCurrentSection("home");

        // Вызываем медоты праздника
        try {
            String activeHolidays = AppConfig.getHoliday();
            // A null holiday makes the string switch throw, which the empty catch absorbs; any
            // value other than "new-year" keeps the default icon.
            switch (activeHolidays) {
                case "new-year":
                    appIconView.setImageResource(R.drawable.ny_logo_clear);
            }
        } catch (Exception ignored) {}
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static fields only when they still point at this fragment's view, so a newer
        // HomeFragment's views are not dropped when an older one is destroyed.
        if (rootView != null && rootView == getView()) {
            rootView = null;
            downloadButton = null;
            stopButton = null;
            doneButton = null;
            downloadProgressBar = null;
            appIconView = null;
        }
    }
}
