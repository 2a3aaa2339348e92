package operators;

import io.reactivex.functions.Function;

/**
 * Maps a recommendations response on to the track list (kind 14, the only one;
 * recommendation.RecFragment). The request already answers with the list.
 */
public final class RecOperator implements Function {
    public final int kind;
    public final Object target;

    public RecOperator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object response) {
        return response;
    }
}
