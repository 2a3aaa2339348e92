/*
 * Holds an atomic slot for a PrimaryInterop that starts empty, and registers a CallbackDispatcher,
 * built with this cache and the selector 3, on the deferred source through whenAvailable.
 */
package injection;

import app.inputcontent.CallbackDispatcher;

import deferred.DeferredValue;

import java.util.concurrent.atomic.AtomicReference;

import primaryinterop.PrimaryInterop;

import providers.LazyProvider;

public final class ValueCacheA {
   public final AtomicReference<PrimaryInterop> cachedValue;

   public ValueCacheA(DeferredValue<PrimaryInterop> source) {
      // Assigned before the callback is registered, so the field already exists whenever the
      // callback runs.
      this.cachedValue = new AtomicReference<>();
      CallbackDispatcher callback = new CallbackDispatcher(this, 3);
      ((LazyProvider)source).whenAvailable(callback);
   }
}
