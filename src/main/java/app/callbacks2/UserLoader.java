package app.callbacks2;

import com.velretec.music.retrofit.api.model.User;

import app.callbacks.CallbackDispatcher;
import app.callbacks.EmitterCallback;
import app.compat.CallbackSwitch;
import app.extractor.ForwardingCallback;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import vk.api.FriendsPagedRequest;
import vk.api.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Loads every friend of userId, page by page, and hands the whole list to the Single's emitter.
 */
public final class UserLoader implements SingleOnSubscribe {

    public final int userId;
    public final Object order;
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    public UserLoader(PlaybackState playbackState, int userId) {
        this.order = playbackState;
        this.userId = userId;
    }
*/

    public UserLoader(int userId) {
        this.userId = userId;
        this.order = "hints";
    }

    @Override
    public final void subscribe(SingleEmitter it) {
        int userId = this.userId;
        String order = (String) this.order;

        ArrayList<User> list = new ArrayList<>();

        HashMap map = new HashMap<>();
        // The user id is wrapped in literal quotes, so 17 is sent as "17" with its quotes.
        map.put(ParamEncoder.encode("user_id"), "\"" + userId + "\"");
        map.put(ParamEncoder.encode("fields"), ParamEncoder.encode("photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio"));
        map.put(ParamEncoder.encode("order"), ParamEncoder.encode(order));

        FriendsPagedRequest request = new FriendsPagedRequest(new int[]{0}, map, User.class);
        // bufferSize() is used as both the buffer size and the concurrency limit.
        int max = Flowable.bufferSize();

        // Each page is flattened into single users, and every user is marked as a friend.
        Flowable source = Flowable.create(request::fetchAll, BackpressureStrategy.BUFFER);
        Flowable buffered = source.flatMapIterable(page -> (List) page, max);
        Flowable flowable = buffered.flatMap(CallbackSwitch.INSTANCE_0, false, max, max);

        EmitterCallback onComplete = new EmitterCallback(it, list, 2);
        CallbackDispatcher onError = new CallbackDispatcher(it, 10);

        // ForwardingCallback collects users into list, and onComplete hands that same list to the
        // emitter. Errors go to the emitter.
        flowable.doOnComplete(onComplete).subscribe(new ForwardingCallback(list, 8), onError);
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public final void invoke(Object value) {
        PlaybackState playbackState = (PlaybackState) this.order;
        // In this role, userId carries the second argument of onPlayWhenReadyChanged rather than a
        // user id.
        int playWhenReady = this.userId;
        ((Player.b_2) value).onPlayWhenReadyChanged(playbackState.playWhenReady, playWhenReady);
    }
*/
}//app.callbacks2.UserLoader
