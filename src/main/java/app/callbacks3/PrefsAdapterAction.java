package app.callbacks3;

import android.content.SharedPreferences;

import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.q90;
import com.yandex.mobile.ads.impl.zc0;
*/

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.events.ListenerRegistry;
import app.functions.Consumer;
*/

public final class PrefsAdapterAction implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PrefsAdapterAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Restores the saved list position only when the new list matches the list saved last time.
     * Otherwise the list starts at 0.
     */
    @Override // Consumer
    public final void accept(Object obj) {
        RecommendationsFragment recommendationsFragment = (RecommendationsFragment) this.first;
        SharedPreferences sharedPreferences = (SharedPreferences) this.second;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.third;
        ArrayList arrayList = (ArrayList) obj;
        boolean flag = RecommendationsFragment.isLoaded;
        recommendationsFragment.getClass();
        // Both values are read before the editor below overwrites them, so they describe the
        // previous list. Every key ends with the fragment's suffix.
        int position = sharedPreferences.getInt("position" + RecommendationsFragment.keySuffix, 0);
        String string = sharedPreferences.getString(new StringBuilder("previousAudios").append(RecommendationsFragment.keySuffix).toString(), null);
        editor.putString(new StringBuilder("previousAudios").append(RecommendationsFragment.keySuffix).toString(), arrayList.toString());
        editor.apply();
        // Equality is checked on toString, so the same elements in the same order count as
        // unchanged. A missing saved value never matches.
        if (arrayList.toString().equals(string)) {
            recommendationsFragment.createAdapterVibe(arrayList, position);
        } else {
            recommendationsFragment.createAdapterVibe(arrayList, 0);
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        // Kind 0 notifies in begin, changed, end order. Other kinds pass the three stored objects
        // to fo.Y.
        switch (this.kind) {
            case 0:
                EventListener listener = (EventListener) obj;
                listener.onTripleBegin();
                listener.onTripleChanged();
                listener.onTripleEnd();
                return;
            default:
                fo.Y((k9_2.a_2) this.first, (q90) this.second, (zc0) this.third, (k9_2) obj);
                return;
        }
    }
*/
}
