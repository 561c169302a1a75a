package com.github.welveria.rn.helper;

/**
 * Settings of the React helper. The chat server address comes from the system properties
 * "xrpc.host" (default 127.0.0.1) and "xrpc.port" (default 7300); debug turns on frame logging.
 */
public class HelperConfig {
    private static volatile boolean debug = false;

    public static void setDebug(boolean debug) {
        HelperConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getXrpcHost() {
        return System.getProperty("xrpc.host", "127.0.0.1");
    }

    public static int getXrpcPort() {
        return Integer.getInteger("xrpc.port", 7300);
    }
}
