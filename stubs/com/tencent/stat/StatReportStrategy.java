// Stand-in for Tencent MTA analytics (com.tencent.stat), not to be had here: the send strategies
// the app names. Nothing is sent anywhere.
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT
}
