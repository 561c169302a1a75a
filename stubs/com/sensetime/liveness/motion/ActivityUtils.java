// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the activity result code for an SDK result code.
package com.sensetime.liveness.motion;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public final class ActivityUtils {

    /** Result codes of SDK errors start here, above the codes the screens set themselves. */
    private static final int FIRST_ERROR_RESULT = 1000;

    private ActivityUtils() {
    }

    public static int convertResultCode(ResultCode code) {
        if (code == ResultCode.OK) return Activity.RESULT_OK;
        return FIRST_ERROR_RESULT + code.ordinal();
    }
}
