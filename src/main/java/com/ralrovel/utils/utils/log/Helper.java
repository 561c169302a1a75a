/*
 * Holds string and stack-trace helpers for the log package; the class cannot be instantiated.
 */
package com.ralrovel.utils.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Helper {
  private Helper() {}

  static boolean isEmpty(final CharSequence sequence) {
    return sequence == null || sequence.length() == 0;
  }

  /**
   * Two nulls are equal through the identity test, but one null is not. Two Strings use
   * String.equals, and other types compare char by char, so a StringBuilder "ab" equals the String
   * "ab".
   */
  static boolean equals(final CharSequence a, final CharSequence b) {
    if (a == b) return true;
    if (a != null && b != null) {
      final int length = a.length();
      if (length == b.length()) {
        if (a instanceof String && b instanceof String) {
          return a.equals(b);
        } else {
          for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) return false;
          }
          return true;
        }
      }
    }
    return false;
  }

  static String getStackTraceString(final Throwable tr) {
    if (tr == null) return "";
    // Any UnknownHostException anywhere in the cause chain yields an empty string.
    for (Throwable t = tr; t != null; t = t.getCause()) {
      if (t instanceof UnknownHostException) {
        return "";
      }
    }
    final StringWriter sw = new StringWriter();
    final PrintWriter pw = new PrintWriter(sw);
    tr.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
}
