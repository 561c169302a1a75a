// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid.sdk.liveness.interactive), not to be had here:
// the liveness check. A plain stand-in: there is no liveness engine here, so the check reports
// failure. After init (onInitialized), each start(sequences, difficulty) posts onFailure with
// ResultCode.STID_E_DETECT_FAIL to the listener on the main thread. Only a test's own call to
// setSuccessForTest(faceImage) makes it pass instead: start(null, ...) then reports onAligned, and
// start(sequences, ...) reports onMotionSet for each motion, onOnlineCheckBegin and onSuccess with
// that image (setSuccessForTest(null) goes back to failing). Frames given to inputData are ignored.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InteractiveLivenessApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnLivenessListener listener;
    private static int generation;
    private static volatile byte[] successImage;

    private InteractiveLivenessApi() {
    }

    public static void setSuccessForTest(byte[] faceImage) {
        successImage = faceImage;
    }

    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath, String qualityModelPath,
                            String livenessModelPath, OnLivenessListener livenessListener) {
        listener = livenessListener;
        final int current = ++generation;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current == generation && listener != null) listener.onInitialized();
            }
        });
    }

    public static void start(final int[] sequences, int difficulty) {
        final int current = ++generation;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnLivenessListener l = listener;
                if (current != generation || l == null) return;
                int count = sequences == null ? 0 : sequences.length;
                byte[] image = successImage;
                if (image == null) {
                    l.onFailure(ResultCode.STID_E_DETECT_FAIL, 0, count, "", null, Collections.<byte[]>emptyList());
                } else if (sequences == null) {
                    l.onAligned();
                } else {
                    for (int i = 0; i < count; i++) l.onMotionSet(i, count);
                    l.onOnlineCheckBegin();
                    List<byte[]> images = new ArrayList<>();
                    images.add(image);
                    l.onSuccess(Math.max(0, count - 1), count, "", new byte[0], images);
                }
            }
        });
    }

    public static void inputData(byte[] data, PixelFormat format, Size size, Rect cropRegion, boolean frontCamera,
                                 int rotationDegrees, BoundInfo faceBound) {
    }

    public static void stop() {
        generation++;
    }

    public static void release() {
        generation++;
        listener = null;
    }
}
