package app.callbacks;

import com.velretec.music.ui.screens.friends.FriendsFragment;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Success callback of a loading request. Only kind 7 exists: FriendsFragment shows the friends
 * list that UserLoader collected.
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
        ((FriendsFragment) this.target).showFriends((List) value);
    }
}
