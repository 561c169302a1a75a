/*
 * Enum singleton that reads difficulty and motion order stored as display text and turns them into
 * the numeric codes that PreferenceUtil and MotionUtil use. Difficulty comes from the default
 * preferences under the key "comlexity", and the motions come from a separate "detectList"
 * preferences file holding space-separated names. Both compare against the current locale's
 * strings.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sensetime.sample.common.motion.R;

public enum Settings {
    INSTANCE;

    public int getDifficulty(Context context) {
        int difficulty = -1;
        // The default is the localized "normal" text, so an unset key yields 2; text matching no
        // level yields -1.
        String current = PreferenceManager.getDefaultSharedPreferences(context).getString("comlexity", context.getString(R.string.normal));
        if (context.getString(R.string.easy).equals(current)) {
            difficulty = 1;
        } else if (context.getString(R.string.normal).equals(current)) {
            difficulty = 2;
        } else if (context.getString(R.string.hard).equals(current)) {
            difficulty = 3;
        } else if (context.getString(R.string.hell).equals(current)) {
            difficulty = 4;
        }
        return difficulty;
    }

    public int[] getSequencesInt(Context context) {
        int[] sequences;
        String[] motionStrings = context.getSharedPreferences("detectList", Context.MODE_PRIVATE)
                .getString("detectList", "BLINK MOUTH NOD YAW").split("\\s+");
        sequences = new int[motionStrings.length];
        for (int i = 0; i < motionStrings.length; i++) {
            // A name that matches no motion leaves its slot at 0, the blink code, because a new
            // int array starts zero-filled.
            if (context.getString(R.string.blink).equals(motionStrings[i])) {
                sequences[i] = 0;
            } else if (context.getString(R.string.mouth).equals(motionStrings[i])) {
                sequences[i] = 1;
            } else if (context.getString(R.string.yaw).equals(motionStrings[i])) {
                sequences[i] = 2;
            } else if (context.getString(R.string.nod).equals(motionStrings[i])) {
                sequences[i] = 3;
            }
        }
        return sequences;
    }
}
