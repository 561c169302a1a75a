package com.github.welveria.rn.xrpc;

/**
 * Call arguments carry numbers as doubles, like the bridge does; null stays null.
 */
public final class RpcArgs {

    public static Object toArg(Long value) {
        return value == null ? null : value.doubleValue();
    }
}
