// Stand-in for Tencent MTA analytics (com.tencent.stat.StatConfig), not to be had here. A plain
// stand-in that lets the code run: it keeps the settings and sends nothing.
package com.tencent.stat;

public class StatConfig {
    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static StatReportStrategy strategy = StatReportStrategy.INSTANT;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy sendStrategy) {
        strategy = sendStrategy;
    }
}
