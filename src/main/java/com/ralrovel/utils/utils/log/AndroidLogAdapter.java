package com.ralrovel.utils.utils.log;

import android.util.Log;

/**
 * Writes each message to android.util.Log.
 */
class AndroidLogAdapter implements LogAdapter {

  @Override public void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  @Override public void v(String tag, String msg) {
    Log.v(tag, msg);
  }

  @Override public void w(String tag, String msg) {
    Log.w(tag, msg);
  }

  @Override public void wtf(String tag, String msg) {
    Log.wtf(tag, msg);
  }

  @Override public void e(String tag, String msg) {
    Log.e(tag, msg);
  }

  @Override public void d(String tag, String msg) {
    Log.d(tag, msg);
  }
}
