package app.callbacks2;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Success callback of a loading request. Only kind 7 exists: AudiosFriendsFragment stores the
 * friend's tracks, which its Room observer then shows, and loads the friend's playlists.
 */
public final class ResultCallback implements Consumer {
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        AudiosFriendsFragment fragment = (AudiosFriendsFragment) this.target;
        List<Audio> audios = (List<Audio>) value;
        for (Audio audio : audios) {
            audio.friend_id = fragment.userId2;
        }
        // Clear runs before insert, so the stored tracks are exactly this response.
        AppDatabase.database().audios().clear(fragment.userId2);
        AppDatabase.database().audios().insert(audios);
        fragment.loadPlaylists(!audios.isEmpty());
    }
}
