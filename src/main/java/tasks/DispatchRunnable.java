/*
 * Runnable that holds three untyped arguments and a kind, and casts them only when run. Kind 0
 * passes the first to a_2.g, then gives Task.b a completion source and a Callable. Any other kind
 * passes them to kd0.a_2.a.
 */
package tasks;

import android.support.v4.media.a_2;

import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.yandex.mobile.ads.impl.kd0;
import com.yandex.mobile.ads.impl.zc0;

import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 0:
         a_2.g(this.first);
         Task.b((TaskCompletionSource) this.second, (Callable) this.third);
         break;
      // Covers every non-zero kind; the casts decide at run time whether the arguments fit.
      default:
         kd0.a_2.a((kd0.a_2) this.first, (kd0) this.second, (zc0) this.third);
         break;
      }
   }
}
