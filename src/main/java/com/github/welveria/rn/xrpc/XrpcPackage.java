package com.github.welveria.rn.xrpc;

import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.github.welveria.rn.helper.HelperConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Package that owns the RPC client of the app. The connector bundle named "xrpc", when given,
 * sets "host" and "port"; otherwise HelperConfig's address is used. The client talks to the server
 * itself, so the package adds no modules or views to React Native.
 */
public class XrpcPackage implements ReactPackage {
    private final RpcClient client;

    public XrpcPackage(Map<String, Bundle> connectorInitBundles) {
        Bundle init = connectorInitBundles != null ? connectorInitBundles.get("xrpc") : null;
        String host = HelperConfig.getXrpcHost();
        int port = HelperConfig.getXrpcPort();
        if (init != null) {
            host = init.getString("host", host);
            port = init.getInt("port", port);
        }
        this.client = new RpcClient(host, port);
    }

    public RpcClient getClient() {
        return client;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
