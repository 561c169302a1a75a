// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the camera (a device that is not here). It keeps the requested facing and preview size; no
// frames are produced, so the preview callback is never called.
package com.sensetime.liveness.motion.ui.camera;

import android.content.Context;
import android.hardware.Camera;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public class SenseCamera {

    private final int facing;
    private final Size previewSize;
    private Camera.PreviewCallback previewCallback;

    private SenseCamera(int facing, Size previewSize) {
        this.facing = facing;
        this.previewSize = previewSize;
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /** The front camera's picture is taken as mounted at 270 degrees, the back one at 90. */
    public int getRotationDegrees() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }

    public static class Builder {
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int width = 640;
        private int height = 480;

        public Builder(Context context) {
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(facing, new Size(width, height));
        }
    }
}
