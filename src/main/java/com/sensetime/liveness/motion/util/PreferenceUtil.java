/*
 * Static wrapper over the default SharedPreferences that stores liveness settings: voice prompts,
 * image saving, random ordering, difficulty and the motion sequence. init must run before any
 * other method, since every accessor dereferences the mPreferences field it sets. Setters write
 * with apply, so later reads see the new value at once while the disk write happens
 * asynchronously. The motion sequence is persisted as a semicolon-separated string of motion
 * codes, written by join and parsed back by the two split workers into an int array or an Integer
 * list.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sensetime.sample.common.motion.R;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceUtil {

    private static final String KEY_RANDOM_SEQUENCE = "key_random_sequence";
    private static final String KEY_DIFFICULTY = "key_difficulty";
    private static final String KEY_SEQUENCE = "key_sequence";
    private static final String KEY_INTERACTIVE_LIVENESS_VOICE = "key_interactive_liveness_voice";
    private static final String KEY_COMPARE_MODE_VOICE = "key_compare_mode_voice";
    private static final String KEY_SAVE_INTERACTIVE_IMAGE = "key_save_interactive_image";
    private static final String KEY_SAVE_SILENT_IMAGE = "key_save_silent_image";

    /**
     * Null until init runs; any getter or setter called earlier throws NullPointerException.
     */
    private static SharedPreferences mPreferences = null;

    private static final char SEPARATOR = ';';
    /**
     * Default sequence "0;3", which with MotionUtil's codes means blink then nod.
     */
    private static final String DEFAULT_SEQUENCE = String.valueOf(0) + SEPARATOR + String.valueOf(3);

    public static void init(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isCompareModeVoiceOn() {
        return mPreferences.getBoolean(KEY_COMPARE_MODE_VOICE, true);
    }


    public static boolean isInteractiveLivenessVoiceOn() {
        return mPreferences.getBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, true);
    }

    public static void setIsCompareModeVoiceOn(boolean value) {
        mPreferences.edit().putBoolean(KEY_COMPARE_MODE_VOICE, value).apply();
    }

    public static int getDifficultyTextId() {
        int textId = -1;
        // An unset difficulty defaults to 2, so it maps to normal; stored values outside 1 to 4
        // give -1.
        switch (mPreferences.getInt(KEY_DIFFICULTY, 2)) {
            case 1:
                textId = R.string.easy;
                break;
            case 2:
                textId = R.string.normal;
                break;
            case 3:
                textId = R.string.hard;
                break;
            case 4:
                textId = R.string.hell;
                break;
            default:
                break;
        }
        return textId;
    }

    public static boolean isRandomSequenceOn() {
        return mPreferences.getBoolean(KEY_RANDOM_SEQUENCE, true);
    }

    public static void setIsRandomSequenceOn(boolean value) {
        mPreferences.edit().putBoolean(KEY_RANDOM_SEQUENCE, value).apply();
    }

    public static void setIsInteractiveLivenessVoiceOn(boolean value) {
        mPreferences.edit().putBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, value).apply();
    }

    public static boolean isSaveInteractiveImage() {
        return mPreferences.getBoolean(KEY_SAVE_INTERACTIVE_IMAGE, false);
    }

    public static boolean isSaveSilentImage() {
        return mPreferences.getBoolean(KEY_SAVE_SILENT_IMAGE, false);
    }

    public static void setIsSaveInteractiveImageEnable(boolean value) {
        mPreferences.edit().putBoolean(KEY_SAVE_INTERACTIVE_IMAGE, value).apply();
    }

    public static void setIsSaveSilentImageEnable(boolean value) {
        mPreferences.edit().putBoolean(KEY_SAVE_SILENT_IMAGE, value).apply();
    }

    public static int getDifficulty() {
        return mPreferences.getInt(KEY_DIFFICULTY, 2);
    }

    public static void setDifficulty(int difficulty) {
        mPreferences.edit().putInt(KEY_DIFFICULTY, difficulty).apply();
    }

    public static int[] getSequence() {
        // With nothing stored, "0;3" is parsed into {0, 3}.
        return splitWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }

    public static void setSequence(int[] sequence) {
        // For example {2, 0, 1} is stored as "2;0;1"; an empty array stores the empty string,
        // which reads back as an empty sequence.
        mPreferences.edit().putString(KEY_SEQUENCE, join(sequence, SEPARATOR, 0, sequence.length)).apply();
    }

    public static List<Integer> getSequenceList() {
        return splitStringWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }

    public static void setSequenceList(List<Integer> sequence) {
        // The end index is the list size, so every element of the converted array is joined.
        mPreferences.edit().putString(KEY_SEQUENCE, join(IntegerUtil.convertIntegerListToArray(sequence), SEPARATOR, 0, sequence.size())).apply();
    }

    /**
     * Joins array elements from startIndex up to but excluding endIndex with the separator;
     * returns null for a null array and the empty string when the range is empty or reversed.
     */
    private static String join(int array[], char separator, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        }
        int bufSize = endIndex - startIndex;
        if (bufSize <= 0) {
            return "";
        }

        // Capacity estimate: range length times the first element's digit count plus one, e.g.
        // three single-digit codes reserve 6 chars; StringBuilder grows if longer numbers exceed
        // it.
        bufSize *= (String.valueOf(array[startIndex]).length() + 1);
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separator);
            }
            buf.append(array[i]);
        }
        return buf.toString();
    }

    /**
     * Splits on separatorChar and parses each token with parseInt, so a non-integer token throws
     * NumberFormatException. With preserveAllTokens false, as every caller here passes, leading,
     * trailing and repeated separators produce no empty tokens: ";0;;3;" gives {0, 3}.
     */
    private static int[] splitWorker(String str, char separatorChar, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new int[0];
        }
        List<Integer> list = new ArrayList<Integer>();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                // match is true only if a non-separator char was seen since the last token, so
                // empty tokens are skipped unless preserveAllTokens is set.
                if (match || preserveAllTokens) {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                // Skip the separator and start the next token just after it.
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        // Flush the last token, which has no trailing separator, e.g. the "3" in "0;3".
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(Integer.parseInt(str.substring(start, i)));
        }

        int[] result = new int[list.size()];
        for (int j = 0; j < list.size(); j++) {
            result[j] = list.get(j);
        }
        return result;
    }


    /**
     * Same parsing as splitWorker but returns the boxed list; the two must stay in step so
     * getSequence and getSequenceList read the stored string identically.
     */
    private static List<Integer> splitStringWorker(String str, char separatorChar, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new ArrayList<Integer>();
        }
        List<Integer> list = new ArrayList<Integer>();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                if (match || preserveAllTokens) {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(Integer.parseInt(str.substring(start, i)));
        }
        return list;
    }


}
