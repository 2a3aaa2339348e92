/*
 * Lists one artist's tracks, reusing the base audio-list fragment for layout, adapter and popup
 * handling. onCreate reads the artist id. onLoadAudios fetches that artist's tracks only when a
 * connection exists, then filters them and delivers them through callbacks bound to this fragment.
 * The popup menu hides the delete action for every track.
 */
package com.velretec.music.ui.screens.audioInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import app.media.BlobCursorHandler;

import app.callbacks2.MultiCallback;

import app.inputcontent.CallbackDispatcher;

@SuppressLint("CheckResult")
public class AudiosArtist extends BaseAudiosFragment  {

    public static final int DEFAULT_FLAG = 0;
    public String artistId;
    public Listener audioAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audios_artist;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The id is null when the argument is absent, and it is passed as-is to the request.
        artistId = args.getString("artist_id", null);
        setHasOptionsMenu(true);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final PopupMenu onCreatePopupMenu(View anchorView, int flags, BaseSong audio) {
        PopupMenu menu = super.onCreatePopupMenu(anchorView, flags, audio);

        // Delete is hidden on this screen. Every other item of the base menu stays as the base
        // class built it.
        menu.getMenu().findItem(R.id.item_delete).setVisible(false);

        return menu;
    }

    @Override
    public final SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        // AndroidUtil.cast adapts the wildcard list to the type the adapter expects.
        return new AudioAdapter(getActivity(), AndroidUtil.cast(audios));
    }

    @Override
    public final void onLoadAudios() {
        super.onLoadAudios();


            // Offline, a snackbar is shown and no request is made. The base load has already run
            // by this point.
            if (!AndroidUtil.hasConnection()) {
                AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
                return;
            }


          // The filter runs before the switch to the main thread. addDisposable hands the
          // subscription to the base class, which manages its lifetime.
          addDisposable(ApiServices.audio.getAudiosByArtist(artistId)
                  .filter(new MultiCallback(this, 7))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new CallbackDispatcher(this, 5), BlobCursorHandler.MODE_4));



    }
    public interface Listener {
    }
}
