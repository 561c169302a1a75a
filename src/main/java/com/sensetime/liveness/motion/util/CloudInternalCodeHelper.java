/*
 * Maps a cloud internal error code to a localized message from the app's string resources so it
 * can be shown to the user. Codes 9001 to 9012 and 9100 each select one string, covering cases
 * such as a missing, invalid, disabled or expired API key, bundle id or app signature problems, a
 * bad signature and the daily rate limit. Any other code yields null.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.CloudInternalCode;

/**
 * 用于获取错误码的解释信息
 */

public final class CloudInternalCodeHelper {


    /**
     * Returns null both when context is null, despite the annotation, and when the code has no
     * case, so callers must handle null before displaying the result.
     */
    public static String getCloudInternalCodeMessage(@NonNull Context context, @CloudInternalCode int code) {
        String string = null;
        if (context == null) {
            return null;
        }
        switch (code) {
            case 9001:
                string = context.getString(R.string.error_api_key_missing);
                break;
            case 9002:
                string = context.getString(R.string.error_api_key_invalid);
                break;
            case 9003:
                string = context.getString(R.string.error_api_key_disabled);
                break;
            case 9004:
                string = context.getString(R.string.error_api_key_expired);
                break;
            case 9005:
                string = context.getString(R.string.error_permission_denied);
                break;
            case 9006:
                string = context.getString(R.string.error_bundle_id_missing);
                break;
            case 9007:
                string = context.getString(R.string.error_bundle_id_disabled);
                break;
            case 9008:
                string = context.getString(R.string.error_daily_rate_limit_exceeded);
                break;
            case 9009:
                string = context.getString(R.string.error_app_sign_missing);
                break;
            case 9010:
                string = context.getString(R.string.error_app_sign_invalid);
                break;
            case 9011:
                string = context.getString(R.string.error_signature_invalid);
                break;
            case 9012:
                string = context.getString(R.string.error_bundle_id_invalid);
                break;
            case 9100:
                string = context.getString(R.string.error_other_internal_error);
                break;
            // Unlisted codes, including the gap 9013 to 9099, leave string null.
            default:
                break;
        }
        return string;
    }

}
