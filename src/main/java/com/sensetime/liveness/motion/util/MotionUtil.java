/*
 * Translates the integer motion codes 0 to 3 (blink, mouth, yaw, nod) into string resource ids or
 * their resolved text, and lists all four codes in ascending order.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;

import com.sensetime.sample.common.motion.R;

import java.util.ArrayList;
import java.util.List;

public class MotionUtil {
    /**
     * Returns -1 for any code outside 0 to 3, e.g. 4 gives -1, which is not a usable resource id.
     */
    public static int getMotionNameId(int motion) {
        int id = -1;
        switch (motion) {
            case 2:
                id = R.string.yaw;
                break;
            case 1:
                id = R.string.mouth;
                break;
            case 0:
                id = R.string.blink;
                break;
            case 3:
                id = R.string.nod;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Same code-to-string mapping as getMotionNameId but resolves the text through the context;
     * unknown codes give null.
     */
    public static String getMotionName(Context context, int motion) {
        String id = null;
        switch (motion) {
            case 2:
                id = context.getResources().getString(R.string.yaw);
                break;
            case 1:
                id = context.getResources().getString(R.string.mouth);
                break;
            case 0:
                id = context.getResources().getString(R.string.blink);
                break;
            case 3:
                id = context.getResources().getString(R.string.nod);
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Builds a new mutable list on every call, so a caller may reorder or trim it without
     * affecting later calls.
     */
    public static List<Integer> getAllMotions() {
        List<Integer> sequence = new ArrayList<>();
        sequence.add(0);
        sequence.add(1);
        sequence.add(2);
        sequence.add(3);
        return sequence;
    }
}
