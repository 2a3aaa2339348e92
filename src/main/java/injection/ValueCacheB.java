/*
 * Holds an atomic slot for a SecondaryInterop that starts empty, and registers an IndexedCallback,
 * built with this cache and the selector 2, on the deferred source through whenAvailable.
 */
package injection;

import app.callbacks2.IndexedCallback;

import deferred.DeferredValue;

import java.util.concurrent.atomic.AtomicReference;

import providers.LazyProvider;

import secondaryinterop.SecondaryInterop;

public final class ValueCacheB {
   public final AtomicReference<SecondaryInterop> cachedValue;

   public ValueCacheB(DeferredValue<SecondaryInterop> source) {
      // Assigned before registration, so the callback never finds this field unset.
      this.cachedValue = new AtomicReference<>();
      IndexedCallback callback = new IndexedCallback(this, 2);
      ((LazyProvider)source).whenAvailable(callback);
   }
}
