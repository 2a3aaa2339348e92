package app.callbacks3;

import android.content.SharedPreferences;

import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;
import com.yandex.mobile.ads.impl.fo;
import com.yandex.mobile.ads.impl.k9_2;
import com.yandex.mobile.ads.impl.m90;
import com.yandex.mobile.ads.impl.q90;
import com.yandex.mobile.ads.impl.zc0;

import app.events.ListenerRegistry;
import app.functions.Consumer;

import java.util.ArrayList;

public final class PrefsAdapterAction implements ListenerRegistry.Event, Consumer, m90.a_2 {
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
        boolean flag = RecommendationsFragment.flag;
        recommendationsFragment.getClass();
        // Both values are read before the editor below overwrites them, so they describe the
        // previous list. Every key ends with the fragment's suffix.
        int position = sharedPreferences.getInt("position" + RecommendationsFragment.keySuffix, 0);
        String string = sharedPreferences.getString(android.support.v4.media.b_2.b("previousAudios").append(RecommendationsFragment.keySuffix).toString(), null);
        editor.putString(android.support.v4.media.b_2.b("previousAudios").append(RecommendationsFragment.keySuffix).toString(), arrayList.toString());
        editor.apply();
        // Equality is checked on toString, so the same elements in the same order count as
        // unchanged. A missing saved value never matches.
        if (arrayList.toString().equals(string)) {
            recommendationsFragment.createAdapterVibe(arrayList, position);
        } else {
            recommendationsFragment.createAdapterVibe(arrayList, 0);
        }
    }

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
}
