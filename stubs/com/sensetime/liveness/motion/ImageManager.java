// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// holds the face images of the last liveness result for the result pages.
package com.sensetime.liveness.motion;

import java.util.List;

public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private List<byte[]> imageResult;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public List<byte[]> getImageResult() {
        return imageResult;
    }
}
