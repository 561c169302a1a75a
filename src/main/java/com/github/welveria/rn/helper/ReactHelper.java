package com.github.welveria.rn.helper;

import android.app.Application;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.github.welveria.promise.PromiseExecutors;
import com.github.welveria.rn.xrpc.RpcClient;
import com.github.welveria.rn.xrpc.XrpcPackage;

import java.util.List;

/**
 * Keeps the app's React packages and hands out the RPC client of its XrpcPackage. The app ships
 * no JavaScript bundle, so start() brings up only the client's connection.
 */
public class ReactHelper {
    private static Application application;
    private static boolean developerSupport;
    private static List<ReactPackage> packages;

    public static void init(Application app, boolean useDeveloperSupport, List<ReactPackage> reactPackages) {
        application = app;
        developerSupport = useDeveloperSupport;
        packages = reactPackages;
    }

    /**
     * Null before init or when no XrpcPackage was given.
     */
    public static RpcClient getXrpc() {
        if (packages != null) {
            for (ReactPackage p : packages) {
                if (p instanceof XrpcPackage) {
                    return ((XrpcPackage) p).getClient();
                }
            }
        }
        return null;
    }

    /**
     * Connects in the background; a failure is logged and the client connects again on its next
     * call.
     */
    public static void start() {
        final RpcClient client = getXrpc();
        if (client == null) {
            return;
        }
        PromiseExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connect();
                } catch (Exception e) {
                    Log.w("ReactHelper", "xrpc connect failed: " + e);
                }
            }
        });
    }
}
