/*
 * Runnable that holds four untyped arguments and a kind, and casts them only when run. Kind 0
 * passes the first to a_2.g and the rest to Task.f as a completion source, a continuation and a
 * task. Any other kind hands all four to kd0.a_2.d.
 */
package tasks;

import android.support.v4.media.a_2;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.yandex.mobile.ads.impl.kd0;
import com.yandex.mobile.ads.impl.q90;
import com.yandex.mobile.ads.impl.zc0;

public final class ContinuationRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public ContinuationRunnable(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 0:
         a_2.g(this.first);
         Task.f((TaskCompletionSource) this.second, (Continuation) this.third, (Task) this.fourth);
         break;
      // Every non-zero kind takes this branch, so arguments that don't match these four types fail
      // with ClassCastException when run.
      default:
         kd0.a_2.d((kd0.a_2) this.first, (kd0) this.second, (q90) this.third, (zc0) this.fourth);
      }
   }
}
