package app.callbacks3;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.ui.base.BaseRecAudiosFragment;

import io.reactivex.functions.Consumer;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.events.ListenerRegistry;
import app.functions.Consumer;
*/

public final class AudioActionBinder implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public AudioActionBinder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Passes the delete result to the fragment, together with the audio it concerns. obj must be
     * an Integer.
     */
    @Override // Consumer
    public final void accept(Object obj) {
        ((BaseRecAudiosFragment) this.first).onDeleteAudioResult((Audio) this.second, (Integer) obj);
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        // Kind 0 sends one callback. Any other kind sends onPairStart and then onPairEnd.
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onPairChanged();
                return;
            default:
                EventListener listener = (EventListener) obj;
                listener.onPairStart();
                listener.onPairEnd();
                return;
        }
    }
*/
}
