// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the camera preview view. Without a camera it shows nothing; it maps view coordinates to picture
// coordinates by scaling with the preview size of the camera it was started with.
package com.sensetime.liveness.motion.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

public class SenseCameraPreview extends View {

    private SenseCamera camera;

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(SenseCamera camera) {
        this.camera = camera;
    }

    public void stop() {
    }

    public void release() {
        camera = null;
    }

    public Rect convertViewRectToPicture(Rect rect) {
        return new Rect(toPictureX(rect.left), toPictureY(rect.top), toPictureX(rect.right), toPictureY(rect.bottom));
    }

    public BoundInfo convertBoundInfoToPicture(BoundInfo bound) {
        return new BoundInfo(toPictureX(bound.getX()), toPictureY(bound.getY()), toPictureX(bound.getRadius()));
    }

    private int toPictureX(int x) {
        if (camera == null || getWidth() == 0) return x;
        return x * camera.getPreviewSize().getWidth() / getWidth();
    }

    private int toPictureY(int y) {
        if (camera == null || getHeight() == 0) return y;
        return y * camera.getPreviewSize().getHeight() / getHeight();
    }
}
