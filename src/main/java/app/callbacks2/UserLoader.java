package app.callbacks2;

import com.velretec.music.retrofit.api.model.User;

import app.callbacks.CallbackDispatcher;
import app.callbacks.EmitterCallback;
import app.extractor.ForwardingCallback;
import common.Globals;
import flowables.BufferedFlowable;
import flowables.ConcurrentFlowable;
import flowables.EmptyFlowable;
import flowables.JustFlowable;
import flowables.PeekingFlowable;
import flowables.SourceFlowable;
import fusion.ScalarCallable;
import rx.Emitter;
import rx.Flowable;
import vk.api.FriendsPagedRequest;
import vk.api.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor decides the role. With a PlaybackState it serves invoke, and with a user id
 * alone it serves subscribe. Calling the other method casts order to the wrong type.
 */
public final class UserLoader implements playerutil.ListenerSet.Event, rx.OnSubscribe {

    public final int userId;
    public final Object order;

    public UserLoader(PlaybackState playbackState, int userId) {
        this.order = playbackState;
        this.userId = userId;
    }

    public UserLoader(int userId) {
        this.userId = userId;
        this.order = "hints";
    }

    @Override
    public final void subscribe(Emitter it) {
        int userId = this.userId;
        String order = (String) this.order;

        ArrayList<User> list = new ArrayList<>();

        HashMap map = new HashMap<>();
        // The user id is wrapped in literal quotes, so 17 is sent as "17" with its quotes.
        map.put(ParamEncoder.encode("user_id"), "\"" + userId + "\"");
        map.put(ParamEncoder.encode("fields"), ParamEncoder.encode("photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio"));
        map.put(ParamEncoder.encode("order"), ParamEncoder.encode(order));

        FriendsPagedRequest request = new FriendsPagedRequest(new int[]{0}, map, User.class);
        // BUFFER_SIZE is used as both the buffer size and the concurrency limit, and each is
        // checked to be positive.
        int max = Flowable.BUFFER_SIZE;

        SourceFlowable source = new SourceFlowable<>(request);
        Globals.verifyPositive(max, "bufferSize");

        BufferedFlowable buffered = new BufferedFlowable<>(source, max);
        Globals.verifyPositive(max, "maxConcurrency");
        Globals.verifyPositive(max, "bufferSize");

        Flowable flowable;
        // A scalar source is unwrapped directly. Null becomes an empty stream, and anything else
        // becomes a single item.
        if ((Object) buffered instanceof ScalarCallable) {
            Object scalar = ((ScalarCallable) (Object) buffered).call();
            flowable = scalar == null ? EmptyFlowable.INSTANCE : new JustFlowable<>(scalar);
        } else {
            flowable = new ConcurrentFlowable<>(buffered, max, max);
        }

        EmitterCallback onNext = new EmitterCallback(it, list, 2);
        CallbackDispatcher onError = new CallbackDispatcher(it, 10);

        // onNext collects users into list, and ForwardingCallback receives that same list. Errors
        // go to the emitter.
        new PeekingFlowable<>(flowable, onNext).subscribe(new ForwardingCallback(list, 8), onError);
    }

    @Override
    public final void invoke(Object value) {
        PlaybackState playbackState = (PlaybackState) this.order;
        // In this role, userId carries the second argument of onPlayWhenReadyChanged rather than a
        // user id.
        int playWhenReady = this.userId;
        ((Player.b_2) value).onPlayWhenReadyChanged(playbackState.playWhenReady, playWhenReady);
    }
}//app.callbacks2.UserLoader
