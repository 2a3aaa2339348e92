package repeat;

import android.view.View;

import com.velretec.music.retrofit.service.AudioPlayerService;
import com.velretec.music.ui.screens.player.NowPlayingFragment;

/**
 * Now Playing repeat button. Kind 4: repeat of the whole list (mode 2) moves on to repeat of the
 * current track (mode 1).
 */
public final class RepeatClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RepeatClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                AudioPlayerService.player.setRepeatMode(1);
                ((NowPlayingFragment) target).updateRepeatMode(1, true);
                break;
        }
    }
}
