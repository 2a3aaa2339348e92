/*
 * When a media source reports new timeline info, this class posts message 22 to the handler of its
 * owner's refresh listener, which must be a `PlayerInternal`.
 */
package app.callbacks2;

import mediasource.MediaSource;

public final class PlayerEventHandler implements MediaSource.MediaSourceCaller {

    public final MediaSourceRegistry owner;

    public PlayerEventHandler(MediaSourceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        ((PlayerInternal) this.owner.refreshListener).handler.sendEmptyMessage(22);
    }
}//app.callbacks2.PlayerEventHandler
