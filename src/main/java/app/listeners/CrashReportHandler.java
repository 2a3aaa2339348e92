/*
 * Records an uncaught exception in shared preferences so the next launch can see it, then passes
 * it on to the handler that was installed before this one.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.errors.IgnoredException;

import com.velretec.music.App;

public final class CrashReportHandler
  implements Thread.UncaughtExceptionHandler
{
  public final Thread.UncaughtExceptionHandler previousHandler;

  public CrashReportHandler(Thread.UncaughtExceptionHandler previousHandler)
  {
    this.previousHandler = previousHandler;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    final Thread.UncaughtExceptionHandler previous=previousHandler;
    final SharedPreferences preferences=App.preferences;

    // Remembers the crash for the next start, then hands it to the previous handler.
    if (!(throwable instanceof IgnoredException || throwable instanceof InterruptedException)) {
      // commit writes synchronously, which matters because the process may end right after this
      // handler.
      preferences.edit()
        .putBoolean("crashed",true)
        .putString("crashed_msg",throwable.toString())
        .commit();

      if (previous != null)
        previous.uncaughtException(thread,throwable);
    }

  }

}
