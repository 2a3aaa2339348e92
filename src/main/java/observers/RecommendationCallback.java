package observers;

import com.velretec.music.SongsRecFragment;

import io.reactivex.functions.Consumer;

/**
 * Rx callback; kind picks the body. Kind 2: SongsRecFragment's recommendations arrived, so its
 * loading overlay is closed.
 */
public final class RecommendationCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public RecommendationCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                SongsRecFragment fragment = (SongsRecFragment) target;
                if (fragment.recLoader != null) fragment.recLoader.a();
                break;
        }
    }
}
