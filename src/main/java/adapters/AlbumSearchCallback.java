package adapters;

import com.velretec.music.ui.adapters.AudioAdapter;

import results.ResultCallback;

/**
 * Outcome of AudioAdapter's cover search for one track: when a cover was stored, the row at
 * that position is bound again on the main thread so it shows the cover.
 */
public final class AlbumSearchCallback implements ResultCallback<Boolean> {
    public final AudioAdapter adapter;
    public final int audioId;
    public final int position;

    public AlbumSearchCallback(AudioAdapter adapter, int audioId, int position) {
        this.adapter = adapter;
        this.audioId = audioId;
        this.position = position;
    }

    @Override
    public void accept(Boolean found) {
        if (found) adapter.mainHandler.post(() -> adapter.notifyItemChanged(position));
    }
}
