// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the voice prompt of each motion. A plain stand-in: the sample's audio clips are not here, so a
// prompt only records which motion was announced; release() clears it.
package com.sensetime.liveness.motion.util;

import android.content.Context;

public final class MediaController {

    private static final MediaController INSTANCE = new MediaController();

    /** The motion code of the last prompt, -1 when none is playing. */
    private int playingMotion = -1;

    private MediaController() {
    }

    public static MediaController getInstance() {
        return INSTANCE;
    }

    public void playNotice(Context context, int motion) {
        playingMotion = motion;
    }

    public void release() {
        playingMotion = -1;
    }
}
