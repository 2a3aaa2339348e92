package actions;

import android.view.View;

/**
 * Runs at the end of an animation. Kind 12: the faded-out mini player is taken out of the layout.
 */
public final class EndAction implements Runnable {
    public final Object target;
    public final int kind;

    public EndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((View) target).setVisibility(View.GONE);
                break;
        }
    }
}
