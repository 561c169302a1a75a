package com.ralrovel.utils.utils.log;

/**
 * The log level and the adapter the messages go to.
 */
public final class Settings {

  private final LogLevel logLevel = LogLevel.FULL;
  private LogAdapter logAdapter;

  public LogLevel getLogLevel() {
    return logLevel;
  }

  public LogAdapter getLogAdapter() {
    if (logAdapter == null) {
      logAdapter = new AndroidLogAdapter();
    }
    return logAdapter;
  }
}
