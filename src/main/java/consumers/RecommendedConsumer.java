package consumers;

import android.util.Log;
import android.view.View;

import com.velretec.music.ui.screens.recommendation.RecomendedFragment;
import com.velretec.music.ui.screens.search.PlaylistsQueriesFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Picked by kind: 16 shows the tracks loaded by RecomendedFragment; 17 handles a failed chart
 * playlists request of PlaylistsQueriesFragment: logs it and, with nothing stored, hides the list.
 */
public final class RecommendedConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public RecommendedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 16:
                ((RecomendedFragment) target).createAdapter((List) value);
                break;
            default:
                PlaylistsQueriesFragment fragment = (PlaylistsQueriesFragment) target;
                Log.e("PlaylistsQueries", "Error loading playlists: " + ((Throwable) value).getMessage());
                if (fragment.adapter == null || fragment.adapter.getItemCount() == 0) {
                    fragment.refreshLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
