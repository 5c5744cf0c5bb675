package com.alvibex.dpg.util;

/**
 * LxSortUtils contains simple sorting routines.
 */
public class LxSortUtils {

    /**
     * Sorts the given array in ascending order in place (bubble sort that
     * stops early once a pass makes no swaps).
     */
    public static void ascending(int values[]) {
    int tmp;
    boolean fin = false;
    // Each pass moves the largest remaining value to index x, so the pass shrinks by one. An empty
    // array skips the loop.
    for (int x = values.length - 1; x >= 0; x--) {
        fin = true;
        for (int y = 0; y < x; y++) {
        if (values[y] > values[y + 1]) {
            tmp =  values[y + 1];
            values[y + 1] = values[y];
            values[y] = tmp;
            fin = false;
        }
        }
        // A pass without swaps means the array is sorted. For {3,1,2}, pass one gives {1,2,3} and
        // pass two swaps nothing.
        if (fin) break;
    }
    }
    /**
     * LxSortUtils empty Constructor.
     */
    private LxSortUtils() {}
}
