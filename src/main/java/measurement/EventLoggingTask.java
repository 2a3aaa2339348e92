/*
 * Deferred operation that, when executed, logs one event through the owner's service. The
 * constructor fixes automatic and realtime logging to true and leaves the explicit timestamp null.
 */
package measurement;

import android.os.Bundle;

public final class EventLoggingTask extends InitResult.Operation {
   public final String eventName;
   public final String eventOrigin;
   public final Bundle eventParams;
   public final boolean logAutomatically;
   public final boolean isRealtime;
   public final Long timestampMillis;

   public final InitResult owner;

   public EventLoggingTask(InitResult owner, String name, String origin, Bundle params) {
      // Qualified superclass construction: the inner Operation is bound to this owner instance,
      // with true passed to its constructor.
      owner.super(true);
      this.owner = owner;
      this.timestampMillis = null;
      this.eventName = name;
      this.eventOrigin = origin;
      this.eventParams = params;
      this.logAutomatically = true;
      this.isRealtime = true;
   }

   @Override
   public final void execute() {
      long time;
      // No explicit timestamp is ever set by this constructor, so the inherited timestamp field of
      // the operation is normally the one used.
      if (this.timestampMillis == null) {
         time = this.timestamp;
      } else {
         time = this.timestampMillis;
      }

      this.owner.service.logEvent(this.eventName, this.eventOrigin, this.eventParams, this.logAutomatically, this.isRealtime, time);
   }
}
