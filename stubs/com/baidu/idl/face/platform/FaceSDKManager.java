// Stand-in for Baidu face (com.baidu.idl.face.platform.FaceSDKManager), not to be had here. A
// plain stand-in that lets the code run: there is no face SDK or licence here, so initialize
// reports failure to its callback; the face config is kept.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFile, IInitCallback callback) {
        if (callback != null) {
            callback.initFailure(-1, "face SDK not available (stand-in)");
        }
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
