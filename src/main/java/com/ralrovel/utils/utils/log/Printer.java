package com.ralrovel.utils.utils.log;

public interface Printer {

  /**
   * 添加一个动态的标签
   *
   * @param tag 标签
   */
  void setTag(String tag);

  /**
   * Log an verbose message with optional format args.
   */
  void v(String message, Object... args);

  /**
   * Log a debug message with optional format args.
   */
  void d(String message, Object... args);

  /**
   * Log an info message with optional format args.
   */
  void i(String message, Object... args);

  /**
   * Log a warning message with optional format args.
   */
  void w(String message, Object... args);

  /**
   * Log an error message with optional format args.
   */
  void e(String message, Object... args);

  /**
   * Log an error exception and a message with optional format args.
   */
  void e(Throwable throwable, String message, Object... args);

  /**
   * Logs a message for a condition that should never happen, with optional format args.
   */
  void wtf(String message, Object... args);

  /**
   * Formats the given json content and print it
   */
  void json(String json);

  /**
   * Formats the given xml content and print it
   */
  void xml(String xml);

  /**
   * Clear log settings and file settings
   */
  void clear();

  /**
   * Returns the settings the printer currently uses.
   */
  Settings getSettings();

  Settings init(String tag);

  /**
   * Returns a printer that uses this tag and method count for the next message.
   */
  Printer t(String tag, int methodCount);
}
