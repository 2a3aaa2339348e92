/*
 * Receives an Integer result for a song and list position captured when it was built, and passes
 * it on: mode 0 to BaseAudiosFragment.showBitrateResult, any other mode to
 * BaseRecAudiosFragment.onBitrateResult.
 */
package app.ui;

import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.ui.base.BaseRecAudiosFragment;

public final class ResultConsumer implements de.b_2 {

    public final int mode;
    public final BaseFragment fragment;
    public final int position;
    public final BaseSong song;

    public ResultConsumer(BaseFragment fragment, int position, BaseSong song, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
        this.song = song;
    }

    @Override
    public final void accept(Object result) {
        // The result is cast to Integer, so any other type throws ClassCastException, and fragment
        // must be the subclass that matches mode.
        switch (mode) {
            case 0:
                BaseAudiosFragment.showBitrateResult(
                        ((BaseAudiosFragment) fragment), position, song, (Integer) result);
                break;
            default:
                BaseRecAudiosFragment.onBitrateResult(
                        ((BaseRecAudiosFragment) fragment), position, song, (Integer) result);
                break;
        }
    }
}
