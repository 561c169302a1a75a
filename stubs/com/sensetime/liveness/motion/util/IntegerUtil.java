// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// Integer list to int array.
package com.sensetime.liveness.motion.util;

import java.util.List;

public final class IntegerUtil {

    private IntegerUtil() {
    }

    public static int[] convertIntegerListToArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }
}
