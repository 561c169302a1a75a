/*
 * Two levels: print every log or print none.
 */
package com.ralrovel.utils.utils.log;

public enum LogLevel {

  /**
   * 输出全部日志
   */
  FULL,

  /**
   * 不输出日志
   */
  NONE
}
