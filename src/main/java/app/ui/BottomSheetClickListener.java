/*
 * Routes a click to one of two static handlers by mode, passing its three Object fields after
 * casting them. Mode 0 gives a BaseAudiosFragment and a RecommendationsFragment to
 * BaseAudiosFragment.onAudioItemClick. Any other mode passes a Dialog, an Activity and a BaseSong
 * to the bottom sheet's delete-track handler.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.o_2;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.velretec.music.utils.AudioBottonSheet;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object context;
    public final Object payload;

    public BottomSheetClickListener(Object owner, Object context, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BaseAudiosFragment.onAudioItemClick(
                        ((BaseAudiosFragment) owner),
                        (RecommendationsFragment) context,
                        (o_2) payload, view);
                break;
            default:
                // In this branch the owner is the dialog that the delete action belongs to, not a
                // fragment, so what each field holds changes with mode.
                Dialog deleteDialog = (Dialog) owner;
                Activity contextActivity = (Activity) context;
                BaseSong song = ((BaseSong) payload);

                AudioBottonSheet.onDeleteTrackClick(deleteDialog, contextActivity, song, view);
        }
    }
}
