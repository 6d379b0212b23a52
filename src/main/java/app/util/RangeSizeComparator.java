/*
 * Compares two-element int arrays by second minus first, so a sort puts [0,10] (span 10) before
 * [5,8] (span 3).
 */
package app.util;

import java.util.Comparator;

public final class RangeSizeComparator implements Comparator<int[]> {
    @Override
    public final int compare(int[] first, int[] second) {
        // Wider ranges come first.
        return second[1] - second[0] - (first[1] - first[0]);
    }
}
