// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid.sdk.liveness.interactive), not to be had here:
// told how a liveness check goes.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int faceStatus, FaceOcclusion faceOcclusion, int faceDistanceStatus, int brightnessStatus);

    void onFailure(ResultCode reason, int stepIndex, int sequenceCount, String livingType, byte[] encryptedData, List<byte[]> images);

    void onSuccess(int stepIndex, int sequenceCount, String livingType, byte[] encryptedData, List<byte[]> images);

    void onOnlineCheckBegin();

    void onAligned();

    void onMotionSet(int sequenceIndex, int sequenceCount);
}
