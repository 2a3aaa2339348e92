/*
 * Handles media-control broadcasts by mapping the intent's action string to a transport command on
 * an active media session: play and pause are forwarded, while next and previous are accepted but
 * do nothing.
 */
package com.velretec.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

public class MediaReceiver extends BroadcastReceiver{



    @Override
    public final void onReceive(Context context, Intent intent) {
        MediaSessionManager mediaSessionManager;
        MediaController mediaController;

        String action = intent.getAction();

        mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Controls whichever session the system lists first; the lookup runs on every broadcast,
        // before the action is checked.
        mediaController = mediaSessionManager.getActiveSessions(null).get(0);

        // With the literal first, a null action matches no branch and the broadcast is ignored.
        if ("ACTION_PLAY".equals(action)) {
            mediaController.getTransportControls().play();
        }
        else if ("ACTION_PAUSE".equals(action)) {
            mediaController.getTransportControls().pause();
        }
        else if ("ACTION_NEXT".equals(action)) {
            // Skipping forward is not handled
        }
        else if("ACTION_PREV".equals(action)){
            // Skipping back is not handled
        }
    }
}
