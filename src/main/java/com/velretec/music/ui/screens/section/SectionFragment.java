/*
 * Builds the tabbed section screen. onCreateView makes the toolbar the activity's action bar and
 * binds a SectionPagerAdapter, built on the child fragment manager, to the ViewPager and its tabs;
 * when offline it navigates to the no-internet screen and returns early, otherwise it fills the
 * user badge, starts a background job and may swap in a seasonal logo. A static icon view is
 * shared by all instances and released in onDestroyView. onActivityResult previews a picked cover
 * image inside the dialog field, which must already be set. PlaylistCreateTask creates a playlist
 * off the main thread and, on success, refreshes the pager and each child fragment that implements
 * Refreshable.
 */
package com.velretec.music.ui.screens.section;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AndroidUtil;

import adapters.SectionPagerAdapter;

import app.ui.ClickDispatcher;

import settings.AppConfig;

import vk.api.VkAudioPlaylistApi;

import java.util.Objects;

import org.json.JSONObject;

public class SectionFragment extends Fragment {

    /**
     * Kept in a field so PlaylistCreateTask can notify it after a playlist is created.
     */
    public SectionPagerAdapter pagerAdapter;
    /**
     * Must hold the dialog with the iv_cover view before an image-pick result arrives, or
     * onActivityResult only shows an error toast.
     */
    public Dialog dialog;
    public Uri selectedImageUri; // Для хранения URI фото после его выбора
    public static ImageView appIconView;

    @SuppressLint("MissingInflatedId")
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_section, viewGroup, false);
        Toolbar toolbar = inflate.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
        this.pagerAdapter = sectionPagerAdapter;
        ViewPager viewPager = inflate.findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(sectionPagerAdapter);
        CoordinatorLayout coordinatorLayout = inflate.findViewById(R.id.background);
        ((TabLayout) inflate.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Static, so it holds the icon view from the most recent onCreateView call until that
        // view is destroyed.
        appIconView = inflate.findViewById(R.id.img_app_icon);

        FloatingActionButton load = inflate.findViewById(R.id.create_playlist);
        load.setOnClickListener(new ClickDispatcher(this, 5));

        // When offline, the rest of the setup is skipped: user badge, background job, background
        // padding and seasonal logo.
        if (!AndroidUtil.hasConnection()) {
            NavHostFragment.findNavController(this).navigate(R.id.fragment_no_internet, null, null);
            return inflate;
        }
        ImageView avatar = inflate.findViewById(R.id.avatar);
        TextView user_name = inflate.findViewById(R.id.user_name);
        String h = AppConfig.getUserName();
        // "Anna" gives "A". A null or empty name, or one containing "VelreTec", gives "E".
        String substring = (h == null || h.isEmpty() || h.contains("VelreTec")) ? "E" : h.substring(0, 1);
        user_name.setText(substring);

        if (getActivity() != null) {
            // Checked again because the connection can drop after the first check; the else branch
            // only runs in that case.
            if (AndroidUtil.hasConnection()) {
                new Thread(new app.room.BackgroundRunnable(this, 9)).start();
            } else {
                MainActivity.setConnectionStatus(true, getString(R.string.no_internet));
            }
        }
        AndroidUtil.setXmlBackgroundPadding(coordinatorLayout);
        // Any exception while reading or matching the theme, such as a null theme failing at
        // hashCode, is swallowed and the default icon stays.
        try {
            String theme = AppConfig.getSeasonalTheme();
            int key = theme.hashCode();
            int n = -1;
            // Both the hash test and equals must pass, so only the exact string "new-year" sets n
            // to 0.
            if (key == 1331299402 && theme.equals("new-year")) {
                n = 0;
            }
            if (n == 0) {
                appIconView.setImageResource(R.drawable.ny_logo_clear);
            }
        } catch (Exception ignored) {}

        return inflate;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the static only if it still points at this fragment's own icon, so a newer
        // instance's view is not dropped by an older one being destroyed.
        if (appIconView != null && root != null && root.findViewById(R.id.img_app_icon) == appIconView) {
            appIconView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Acts only on request 1001 with Activity.RESULT_OK (-1) and a non-null data URI; a
        // cancelled pick leaves selectedImageUri unchanged.
        if (i == 1001 && i2 == -1 && intent != null && intent.getData() != null) {
            selectedImageUri = intent.getData();
            try {
                // A null dialog throws here, and the catch turns it into the error toast.
                ImageView iv_cover = dialog.findViewById(R.id.iv_cover);

                Picasso loader = Picasso.get();
                Uri uri = selectedImageUri;
                Objects.requireNonNull(loader);
                RequestCreator request = loader.load(uri);
                request.placeholder(R.drawable.playlist);
                // The placeholder shows while Picasso loads the URI asynchronously; passing no
                // callback means load failures are not reported.
                request.into(iv_cover, null);
            } catch (Exception e) {
                Toast.makeText(getContext(), "Ошибка загрузки изображения", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * doInBackground runs the network call off the main thread, and onPostExecute runs on the main
     * thread, so it may touch views and the fragment manager.
     */
    public final class PlaylistCreateTask extends AsyncTask<Void, Void, Boolean> {

        public final String title;
        public final String description;

        public PlaylistCreateTask(String title) {
            this.title = title;
            // This constructor always sends a null description.
            this.description = null;
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            boolean success;
            try {
                int ownerId = AppConfig.getUserId();
                // The owner is the stored user id, so a logged-out id is sent as is.
                String response = VkAudioPlaylistApi.createPlaylist(ownerId, title, description);

                JSONObject json = new JSONObject(response);
                // Success means the reply has a "response" object containing "id"; an error reply
                // without it yields false.
                success = json.has("response") &&
                        json.getJSONObject("response").has("id");

            } catch (Exception e) {
                // Network, API and JSON parse failures all end as false, so the caller shows the
                // failure toast.
                Log.e("SectionFragment", "Error creating playlist", e);
                success = false;
            }
            return success;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            // doInBackground never returns null, so unboxing here cannot throw.
            if (success) {
                Toast.makeText(getContext(), "Плейлист создан", Toast.LENGTH_SHORT).show();
                // Обновляем список плейлистов

                if (pagerAdapter != null) {
                    // Makes the pager re-query its pages after the playlist list changes.
                    pagerAdapter.notifyDataSetChanged();
                    /* PagerAdapter.notifyDataSetChanged, which R8 inlined here; the call above is the
                       public API it stands for, so these original lines stay out of the build.
                    // The single observer is notified under the adapter's lock, then every
                    // registered observer is notified.
                    synchronized (pagerAdapter) {
                        if (pagerAdapter.dataSetObserver != null) {
                            pagerAdapter.dataSetObserver.onChanged();
                        }
                    }
                    pagerAdapter.dataSetObservable.notifyChanged();
                    */
                }

                // Only direct child fragments are checked; deeper nested fragments are not
                // refreshed.
                FragmentManager fragmentManager = getChildFragmentManager();
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment instanceof SectionFragment.Refreshable) {
                        ((SectionFragment.Refreshable) fragment).refresh();
                    }
                }
            } else {
                Toast.makeText(getContext(), "Ошибка создания плейлиста", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Implemented by child pages that can reload their content after a playlist is created.
     */
    public interface Refreshable {
        void refresh();
    }
}
