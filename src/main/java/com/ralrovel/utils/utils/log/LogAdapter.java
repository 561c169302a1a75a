/*
 * One method per log level, each taking a tag and a message.
 */
package com.ralrovel.utils.utils.log;

public interface LogAdapter {

  void i(String tag,String msg);
  void v(String tag,String msg);
  void w(String tag,String msg);
  void wtf(String tag,String msg);
  void e(String tag,String msg);
  void d(String tag,String msg);
}
