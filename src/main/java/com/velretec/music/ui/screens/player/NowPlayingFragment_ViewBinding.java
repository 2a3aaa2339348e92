/*
 * Binds NowPlayingFragment's view fields to the views of an inflated player layout.
 * ButterKnife.bind(this, root) in the fragment's onCreateView finds this class by its name and
 * runs the constructor, which assigns each field from the view with the matching id.
 * Utils.findRequiredViewAsType throws when an id is missing or its view has another type, and the
 * quoted field description becomes part of that exception's message.
 */
package com.velretec.music.ui.screens.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velretec.music.R;

import butterknife.internal.Utils;

public class NowPlayingFragment_ViewBinding implements Unbinder {
    /**
     * Sets sixteen fields. adBanner and bottomSheetButton are not bound here, so the fragment
     * looks them up with findViewById after binding.
     */
    public NowPlayingFragment_ViewBinding(NowPlayingFragment target, View source) {
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ConstraintLayout.class);
        target.onBack = Utils.findRequiredViewAsType(source, R.id.onBack, "field 'onBack'", ImageButton.class);
        target.audioInfo = Utils.findRequiredViewAsType(source, R.id.audio_info, "field 'audioInfo'", LinearLayout.class);
        target.audioArtists = Utils.findRequiredViewAsType(source, R.id.audio_artists, "field 'audioArtists'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.player_subtitle, "field 'subtitle'", TextView.class);
        target.onFavorite = Utils.findRequiredViewAsType(source, R.id.onFavorite, "field 'onFavorite'", ImageButton.class);
        target.onEnableShuffle = Utils.findRequiredViewAsType(source, R.id.onEnableShuffle, "field 'onEnableShuffle'", ImageButton.class);
        target.onDisableShuffle = Utils.findRequiredViewAsType(source, R.id.onDisableShuffle, "field 'onDisableShuffle'", ImageButton.class);
        target.onDisableRepeat = Utils.findRequiredViewAsType(source, R.id.onDisableRepeat, "field 'onDisableRepeat'", ImageButton.class);
        target.onEnableRepeat = Utils.findRequiredViewAsType(source, R.id.onEnableRepeat, "field 'onEnableRepeat'", ImageButton.class);
        target.onEnableRepeatCurrent = Utils.findRequiredViewAsType(source, R.id.onEnableRepeatCurrent, "field 'onEnableRepeatCurrent'", ImageButton.class);
        target.onDelFavorite = Utils.findRequiredViewAsType(source, R.id.onDelFavorite, "field 'onDelFavorite'", ImageButton.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    /**
     * Clears no field, so after this call the fragment still holds every view the constructor set.
     */
    @Override
    public void unbind() {}
}
