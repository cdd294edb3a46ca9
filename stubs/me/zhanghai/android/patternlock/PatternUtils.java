/* Stand-in for me.zhanghai.android.patternlock's PatternUtils (see PatternView). */
package me.zhanghai.android.patternlock;

import java.util.List;

public class PatternUtils {

    private PatternUtils() {
    }

    /** One byte a cell, row * 3 + column, in drawn order. */
    public static byte[] patternToBytes(List<PatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            PatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return bytes;
    }
}
