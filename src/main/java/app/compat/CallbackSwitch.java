package app.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.velretec.music.retrofit.api.model.User;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.recommendation.RecUtils;
import com.velretec.music.ui.screens.recommendation.RecommendationsFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.media.Defaults;
import app.media.Session;
import encoding.StreamEncoder;
import metrics.MetricsPayload;
import protos.PayloadEncoders;
import runtime.ParameterChecks;
import schema.GroupSpec;
import schema.ItemsSpec;
import schema.LabelSpec;
import tabs.TabPager;
import tabs.TabViewFactory;
import tabs.TabViewHolder;
import upstream.DataSource;
import upstream.EmptyDataSource;
import validation.ListValidator;
import validation.ValueValidator;
*/

/**
 * Adapter that serves many callback interfaces from one class. Only apply, matches and isValid
 * branch on kind; the other callbacks behave the same for every instance.
 */
public final class CallbackSwitch implements Function, Consumer {

    /**
     * Chooses the branch inside apply, matches and isValid. Values without a case fall to each
     * switch's default.
     */
    public final int kind;

    public CallbackSwitch(int kind) {
        this.kind = kind;
    }

    public static final CallbackSwitch INSTANCE_1 = new CallbackSwitch(1);
    public static final CallbackSwitch INSTANCE_2 = new CallbackSwitch(2);
    public static final CallbackSwitch INSTANCE_4 = new CallbackSwitch(4);
    public static final CallbackSwitch INSTANCE_5 = new CallbackSwitch(5);
    public static final CallbackSwitch INSTANCE_6 = new CallbackSwitch(6);
    public static final CallbackSwitch INSTANCE_7 = new CallbackSwitch(7);
    public static final CallbackSwitch INSTANCE_8 = new CallbackSwitch(8);
    public static final CallbackSwitch INSTANCE_9 = new CallbackSwitch(9);
    public static final CallbackSwitch INSTANCE_10 = new CallbackSwitch(10);
    public static final CallbackSwitch INSTANCE_11 = new CallbackSwitch(11);
    public static final CallbackSwitch INSTANCE_12 = new CallbackSwitch(12);
    public static final CallbackSwitch INSTANCE_13 = new CallbackSwitch(13);
    public static final CallbackSwitch INSTANCE_14 = new CallbackSwitch(14);
    public static final CallbackSwitch INSTANCE_15 = new CallbackSwitch(15);
    public static final CallbackSwitch INSTANCE_16 = new CallbackSwitch(16);
    public static final CallbackSwitch INSTANCE_19 = new CallbackSwitch(19);
    public static final CallbackSwitch INSTANCE_20 = new CallbackSwitch(20);
    public static final CallbackSwitch INSTANCE_22 = new CallbackSwitch(22);
    public static final CallbackSwitch INSTANCE_23 = new CallbackSwitch(23);
    public static final CallbackSwitch INSTANCE_24 = new CallbackSwitch(24);
    public static final CallbackSwitch INSTANCE_25 = new CallbackSwitch(25);
    public static final CallbackSwitch INSTANCE_27 = new CallbackSwitch(27);
    public static final CallbackSwitch INSTANCE_28 = new CallbackSwitch(28);
    public static final CallbackSwitch INSTANCE_29 = new CallbackSwitch(29);
    public static final CallbackSwitch INSTANCE_0 = new CallbackSwitch(0);

    /** RecommendationsFragment's onError for the recommended songs request. */
    public static final CallbackSwitch REC_SONGS_ERROR = INSTANCE_0;

    @Override
    public final void accept(Object obj) {
        // The argument must be a Throwable, or this cast throws ClassCastException.
        java.lang.Throwable error = (java.lang.Throwable) obj;
        boolean loading = RecommendationsFragment.loading;
        // getMessage() may be null. StringBuilder then appends the text "null", and String.valueOf
        // below also passes "null" to handleError.
        Log.e("RecFragment", new StringBuilder("Error loading recommendations audios: ").append(error.getMessage()).toString());
        // Only the error view stays on screen.
        RecommendationsFragment.loadingView.setVisibility(View.GONE);
        RecommendationsFragment.errorView.setVisibility(View.VISIBLE);
        RecommendationsFragment.contentView.setVisibility(View.GONE);
        // Both flags are cleared before the overlay and onLoadError run, so those calls already
        // see the failed state.
        RecommendationsFragment.loaded = false;
        RecommendationsFragment.loading = false;
        RecUtils.showRecOverlay();
        RecommendationsFragment.onLoadError();
        MainActivity.handleError(String.valueOf(error.getMessage()));
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch (this.kind) {
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
            case 7:
                // Kind 7 turns a metrics payload into bytes.
                MetricsPayload payload = (MetricsPayload) obj;
                Objects.requireNonNull(payload);
                StreamEncoder encoder = PayloadEncoders.ENCODER;
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException is swallowed here, so the returned array holds only the bytes
                    // written before the failure and may be empty.
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
*/
            default:
                // Every other kind marks the incoming user as a friend, changing the passed object
                // itself, and wraps it in a single-item source.
                User vKUser = (User) obj;
                int friendsCount = FriendsFragment.initialPage;
                vKUser.is_friend = true;
                int capacity = Flowable.bufferSize();
                return Flowable.just(vKUser);
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final boolean matches(java.lang.Object obj) {
        switch (this.kind) {
            // Kind 11 accepts any value once the null check has run.
            case 11:
                ParameterChecks.checkNotNull(obj, "it");
                return true;
            // The String kinds (12, 15, 16, 26 and the default) reject the empty string. For
            // example "" fails and "a" passes.
            case 12:
                String it2 = (String) obj;
                LabelSpec.Defaults labelDefaults = LabelSpec.DEFAULTS;
                ParameterChecks.checkNotNull(it2, "it");
                return it2.length() >= 1;
            case 13:
                // The Long kinds need a boxed Long. An Integer throws ClassCastException and null
                // throws NullPointerException. Zero is accepted and -1 is not.
                long longValue = ((Long) obj).longValue();
                schema.DelaySpec.Defaults delayDefaults = schema.DelaySpec.DEFAULTS;
                return longValue >= 0;
            case 14:
                long longValue2 = ((Long) obj).longValue();
                schema.DurationSpec.Defaults durationDefaults = schema.DurationSpec.DEFAULTS;
                return longValue2 >= 0;
            case 15:
                String it3 = (String) obj;
                schema.KeySpec.Defaults keyDefaults = schema.KeySpec.DEFAULTS;
                ParameterChecks.checkNotNull(it3, "it");
                return it3.length() >= 1;
            case 16:
                String it4 = (String) obj;
                schema.NameSpec.Defaults nameDefaults = schema.NameSpec.DEFAULTS;
                ParameterChecks.checkNotNull(it4, "it");
                return it4.length() >= 1;
            case 17:
                long longValue3 = ((Long) obj).longValue();
                schema.OffsetSpec.Defaults offsetDefaults = schema.OffsetSpec.DEFAULTS;
                return longValue3 >= 0;
            case 18:
                double doubleValue = ((Double) obj).doubleValue();
                schema.RatioSpec.Defaults ratioDefaults = schema.RatioSpec.DEFAULTS;
                // The bound is strict, so 0.0 fails and NaN fails as well.
                return doubleValue > 0.0d;
            case 19:
                long longValue4 = ((Long) obj).longValue();
                schema.CountSpec.Defaults countDefaults = schema.CountSpec.DEFAULTS;
                return longValue4 >= 0;
            case 21:
                double doubleValue2 = ((Double) obj).doubleValue();
                schema.AlphaSpec.Defaults alphaDefaults = schema.AlphaSpec.DEFAULTS;
                // Both ends count as valid, so 0.0 and 1.0 pass, while 1.01 and NaN fail.
                return doubleValue2 >= 0.0d && doubleValue2 <= 1.0d;
            case 23:
                long longValue5 = ((Long) obj).longValue();
                schema.SharedDefaults listDefaults = schema.ListSpec.DEFAULTS;
                return longValue5 >= 0;
            case 25:
                long longValue6 = ((Long) obj).longValue();
                schema.SizeSpec.Defaults sizeDefaults = schema.SizeSpec.DEFAULTS;
                return longValue6 >= 0;
            case 26:
                String it5 = (String) obj;
                ParameterChecks.checkNotNull(it5, "it");
                return it5.length() >= 1;
            default:
                String it6 = (String) obj;
                schema.IdSpec.Defaults idDefaults = schema.IdSpec.DEFAULTS;
                ParameterChecks.checkNotNull(it6, "it");
                return it6.length() >= 1;
        }
    }

    @Override
    public final boolean isValid(List list) {
        // Every kind requires at least one element; the kinds differ only in which defaults holder
        // they read.
        switch (this.kind) {
            case 20:
                ItemsSpec.Defaults itemsDefaults = ItemsSpec.DEFAULTS;
                ParameterChecks.checkNotNull(list, "it");
                return list.size() >= 1;
            case 22:
                schema.SharedDefaults listDefaults = schema.ListSpec.DEFAULTS;
                ParameterChecks.checkNotNull(list, "it");
                return list.size() >= 1;
            case 24:
                schema.SharedDefaults listDefaults2 = schema.ListSpec.DEFAULTS;
                ParameterChecks.checkNotNull(list, "it");
                return list.size() >= 1;
            case 27:
                schema.IdSpec.Defaults idDefaults = schema.IdSpec.DEFAULTS;
                ParameterChecks.checkNotNull(list, "it");
                return list.size() >= 1;
            default:
                schema.SharedDefaults groupDefaults = GroupSpec.DEFAULTS;
                ParameterChecks.checkNotNull(list, "it");
                return list.size() >= 1;
        }
    }

    @Override
    public final DataSource getItemDelegates() {
        // A fresh empty source is returned on each call.
        return new EmptyDataSource();
    }

    @Override
    public final TabPager.PageHolder createPageViewHolder(ViewGroup viewGroup, TabViewFactory.Binder binder, TabViewFactory.Listener listener) {
        return new TabViewHolder(viewGroup, binder, listener);
    }

    @Override
    public final void attach(Session.Listener listener, Session session) {
        int defaultValue = Defaults.DEFAULT_VALUE;
        // The session is handed to the listener at once.
        listener.onSessionEvent(session);
    }
*/
}
