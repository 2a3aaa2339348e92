/*
 * Static logging front end for android.util.Log: the i, w and e methods attach a fixed priority
 * and funnel into log, which drops any message whose priority is below logLevel. The two-argument
 * forms pass a null throwable.
 */
package com.parse;

import android.annotation.SuppressLint;
import android.util.Log;

public class PLog {
  // Above every android.util.Log priority by default, so nothing is logged.
  private static int logLevel = Integer.MAX_VALUE;

  public static void i(String tag, String msg, Throwable tr) {
    log(Log.INFO, tag, msg, tr);
  }

  @SuppressLint("WrongConstant")
  private static void log(int type, String tag, String msg, Throwable tr) {
    if(type >= logLevel) {
      // A throwable is appended on a new line as the text from Log.getStackTraceString; without
      // one, the message is printed alone.
      if(tr == null) {
        Log.println(logLevel, tag, msg);
      } else {
        Log.println(logLevel, tag, msg + '\n' + Log.getStackTraceString(tr));
      }
    }
  }

  public static void w(String tag, String msg, Throwable tr) {
    log(Log.WARN, tag, msg, tr);
  }

  public static void i(String tag, String msg) {
    i(tag, msg, null);
  }

  public static void w(String tag, String msg) {
    w(tag, msg, null);
  }

  public static void e(String tag, String msg, Throwable tr) {
    log(Log.ERROR, tag, msg, tr);
  }

}
