/*
 * Pages through friends.get results and pushes each page into an RxJava FlowableEmitter. Each
 * round fetches up to 5000 items from the current offset, parses them into itemClass and emits
 * them, then follows the response's more, offset and count values. offset is a one-element array
 * held by reference, so the caller that passed it in sees the last offset reached after fetchAll
 * returns.
 */
package vk.api;

import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.FlowableEmitter;

public final class FriendsPagedRequest {

    public final String method = "friends.get";
    public final HashMap params;
    public final Class itemClass;
    public final int pageSize = 5000;
    public final String itemsKey = "items";
    public final int[] offset;

    public FriendsPagedRequest(int[] offset, HashMap params, Class itemClass) {
        this.offset = offset;
        this.params = params;
        this.itemClass = itemClass;
    }

    public final void fetchAll(final FlowableEmitter emitter) {
        String method = this.method;
        int pageSize = this.pageSize;
        int[] offset = this.offset;
        HashMap params = this.params;
        String itemsKey = this.itemsKey;
        Class itemClass = this.itemClass;
        try {
            try {
                int count = 0;
                while (true) {
                    // A count that is not positive is sent as the literal "null".
                    String body = VkRequests.fetchPage(method, pageSize, offset[0], params, itemsKey, count > 0 ? String.valueOf(count) : "null");
                    JSONObject response = new JSONObject(body).optJSONObject("response");
                    emitter.onNext(VkRequests.parseItems(itemClass, response));
                    // Paging stops when more is false or absent, since optBoolean gives false for
                    // a missing key.
                    if (!response.optBoolean("more")) {
                        break;
                    }
                    // The next request starts from the offset and count the server returned, not
                    // from a locally computed position.
                    offset[0] = response.optInt("offset");
                    count = response.optInt("count");
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        } finally {
            // Runs on every path, including after onError has been called.
            emitter.onComplete();
        }
    }
}
