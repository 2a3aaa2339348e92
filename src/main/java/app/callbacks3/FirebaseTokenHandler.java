/*
 * Success continuation for a fetched messaging token. It saves the token with its metadata and the
 * current time, notifies the app when the token is new, and returns a completed task holding the
 * token. The three constructor objects are the FirebaseMessaging instance, the entry key and the
 * previously cached token, which may be null. As a registry event it only calls onTripleReceived.
 */
package app.callbacks3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import app.events.ListenerRegistry;
import app.messaging.IntentProcessor;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.Tasks;

public final class FirebaseTokenHandler implements ListenerRegistry.Event, SuccessContinuation {
    public final Object first;
    public final Object second;
    public final Object third;

    public FirebaseTokenHandler(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // SuccessContinuation
    public final Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String entryKey = (String) this.second;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.third;
        String token = (String) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.c(firebaseMessaging.d);
        String storeKey = firebaseMessaging.d();
        String metadata = firebaseMessaging.k.a();
        // Locking the store keeps the serialize-and-write step from interleaving with other code
        // that also locks this store.
        synchronized (store) {
            String serialized = com.google.firebase.messaging.a_2.a_3.a(token, metadata, System.currentTimeMillis());
            // If serialization yields null, nothing is written, but the change check below still
            // runs.
            if (serialized != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(store.a(storeKey, entryKey), serialized);
                // commit writes synchronously, so the entry is saved before the notification goes
                // out.
                edit.commit();
            }
        }
        // A null cached token counts as a change, so the first token fetched always goes on to the
        // app-name check.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            firebaseMessaging.a.ensureValid();
            // Only the app named "[DEFAULT]" gets the NEW_TOKEN intent, and other apps skip it
            // even when the token changed.
            if ("[DEFAULT]".equals(firebaseMessaging.a.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder builder = android.support.v4.media.b_2.b("Invoking onNewToken for app: ");
                    firebaseMessaging.a.ensureValid();
                    builder.append(firebaseMessaging.a.name);
                    Log.d("FirebaseMessaging", builder.toString());
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new IntentProcessor(firebaseMessaging.d).process(intent);
            }
        }
        // The result is the same token that came in, already completed, whether or not anything
        // was written.
        return Tasks.forResult(token);
    }

    @Override // ListenerRegistry.Event
    public final void invoke(Object obj) {
        ((EventListener) obj).onTripleReceived();
    }
}
