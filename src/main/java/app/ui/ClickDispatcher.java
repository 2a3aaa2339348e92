/*
 * Handles clicks for several screens through one listener class, where the integer kind fixed at
 * construction selects the branch of onClick and the type target must have. Branches cover song
 * list clicks, shuffling a playlist, opening the store listing and opening the support screen.
 * Others build a create-playlist dialog, or save a switch setting and start or remove
 * recommendation overlays. Kind 1 swallows any exception from its call. Kinds without a case
 * expect a Kotlin Function0 target and invoke it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import app.listeners.DialogClickListener;

import settings.AppConfig;

import watchers.ButtonTextWatcher;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SelectableListAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.playlist.PlaylistSongsFragment;
import com.velretec.music.ui.screens.recommendation.RecUtils;
import com.velretec.music.ui.screens.section.SectionFragment;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.AudioBottonSheet;
import com.velretec.music.utils.AudioUtil;
import com.velretec.music.utils.NetworkMonitor;

/**
 * Click listener that runs one of several actions on its target, chosen by {@code kind}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 to 6 have cases, and every other value invokes target as a
     * Function0.
     */
    public final int kind;
    /**
     * Cast in onClick to the type its kind needs; a mismatch throws ClassCastException, except in
     * kind 1, where it is caught.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                try {
                    // Any exception from reading the installer source, including a target that is
                    // not an Activity, is caught, and the click does nothing.
                    AndroidUtil.getInstallerSource((Activity) target);
                } catch (Exception le) {
                }
                break;


            case 0:
                BaseAudiosAddFragment fragment1 = (((BaseAudiosAddFragment) target));

                // The view's tag must be its list holder, and a stale NO_POSITION holder is
                // dropped. The header row only reacts to its shuffle button.
                RecyclerView.ViewHolder holder = (SelectableListAdapter.ListViewHolder<?>) v.getTag();
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) break;
                if (holder instanceof SongAdapter.HeaderViewHolder) {
                    if (v.getId() == R.id.songs_header_shuffle) {
                        fragment1.shuffle();
                    }

                } else {
                    fragment1.actionModeCallback.onItemClick(position);
                    // While the action mode is active, the click only changes the selection.
                    // Otherwise the song becomes the shared current song, and the view id picks
                    // play or the song menu.
                    if (!fragment1.actionModeCallback.isActive()) {
                        BaseSong song = (BaseSong) fragment1.adapter.getItem(position);
                        BaseAudiosAddFragment.currentSong = song;
                        switch (v.getId()) {
                            case R.id.audio_item:
                                if (TextUtils.isEmpty(song.source())) AndroidUtil.trackNotAvailable(fragment1.requireView(), fragment1.getActivity());
                                else if (AndroidUtil.hasConnection() || AudioUtil.isLocalFile(song.source())) {
                                    // The previous cache listener is removed before one keyed by
                                    // this song's id is added. The player service is bound before
                                    // playback starts through NetworkMonitor.
                                    fragment1.removeCacheListener();
                                    fragment1.addCacheListener(String.valueOf(song.id()));

                                    if (fragment1.getActivity() instanceof MainActivity) {
                                        MainActivity mainActivity = (MainActivity) fragment1.getActivity();
                                        if (mainActivity != null) {
                                            mainActivity.bindPlayerService();
                                        }
                                    }
                                    NetworkMonitor.hasRealInternetAccessPlayAudio(fragment1.getActivity(), fragment1.adapter.items, song, BaseAudiosAddFragment.miniPlayer);
                                } else {
                                    Bundle bundlen = new Bundle();

                                    NavHostFragment.findNavController(fragment1).navigate(R.id.fragment_no_internet, bundlen, null);

                                }
                                break;
                            case R.id.overflow:
                                new AudioBottonSheet().show(fragment1.getActivity(), song);
                                break;
                        }
                    } else fragment1.bindPlayerService();
                }



                break;


            case 2 :
                // AboutActivity exposes an activity field, which serves as the context for opening
                // the store listing.
                AndroidUtil.browse(((AboutActivity) target).activity,
                        "https://play.google.com/store/apps/details?id=com.example.player");
                break;

            case 3 :
                ((MenuActivity) target).startActivity(new Intent((Context) target, SupportActivity.class));

                break;

            case 4 :
                PlaylistSongsFragment fragment5 = (PlaylistSongsFragment) target;
                fragment5.shuffle();
                break;

            case 5 :
                SectionFragment fragment4 = (SectionFragment) target;
                // A new dialog replaces any earlier one in the fragment's dialog field, so that
                // field always refers to the most recently built dialog.
                fragment4.dialog = new Dialog(fragment4.requireContext());
                // 1: no title bar
                fragment4.dialog.requestWindowFeature(1);
                fragment4.dialog.setContentView(R.layout.create_playlist);
                EditText etPlaylistName = fragment4.dialog.findViewById(R.id.et_playlist_name);
                AppCompatImageView ivCover = fragment4.dialog.findViewById(R.id.iv_cover);
                Button btnSelectPhoto = fragment4.dialog.findViewById(R.id.btn_select_photo);
                Button btnCreate = fragment4.dialog.findViewById(R.id.btn_create);
                // The selected image is cleared so a cover picked for an earlier dialog is not
                // reused. The create button starts disabled, and the ButtonTextWatcher on the name
                // field receives that button.
                fragment4.selectedImageUri = null;
                btnCreate.setEnabled(false);
                etPlaylistName.addTextChangedListener(new ButtonTextWatcher(btnCreate));
                // Both button listeners hold the fragment, and the create listener also holds the
                // name field, so they act on this dialog's inputs.
                btnSelectPhoto.setOnClickListener(new DialogClickListener(fragment4, 5));
                btnCreate.setOnClickListener(new PlaylistCreateClickListener(fragment4, etPlaylistName, 1));
                fragment4.dialog.show();
                // Full width, wrapped height, transparent background, pinned to the bottom
                fragment4.dialog.getWindow().setLayout(-1, -2);
                fragment4.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                fragment4.dialog.getWindow().setGravity(80);
                break;



            case 6 :
                boolean checked = ((Switch) target).isChecked();

                // The preference is saved first. Then the overlays and snow effect are started
                // when the switch is on, and removed and stopped when it is off.
                AppConfig.preferences.edit().putBoolean("animationVelretecMix", checked)
                        .apply();

                if (((Switch) target).isChecked()){
                    RecUtils.showRecOverlay();
                    RecUtils.startSnow();
                }
                else {
                    RecUtils.removeOverlays();
                    RecUtils.stopSnow();
                }
                break;

            // Any other kind expects a Kotlin function target and runs it.
            default:
                ((Function0) target).invoke();
                break;
        }

    }
}
