/*
 * Encodes an even-length digit string as an ITF barcode in a boolean module array. It writes a
 * start pattern, then one interleaved block for each pair of digits, then an end pattern.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.OneDimensionalCodeWriter;

import java.util.Collection;
import java.util.Collections;

public final class ItfWriter extends OneDimensionalCodeWriter {
    public static final int[] START_PATTERN = {1, 1, 1, 1};
    public static final int[] END_PATTERN = {3, 1, 1};
    public static final int[][] PATTERNS = {};

    @Override
    public final boolean[] encode(String contents) {
        int length = contents.length();
        // Digits are consumed in pairs, so an odd count such as "12345" is rejected.
        if (length % 2 != 0) {
            EventDispatcher2.throwIllegalArgument("The length of the input should be even");
            return null;
        }
        if (length > 80) {
            EventDispatcher2.throwIllegalArgument("Requested contents should be less than 80 digits long, but got " + length);
            return null;
        }
        OneDimensionalCodeWriter.checkNumeric(contents);
        // The extra 9 covers the start pattern (1+1+1+1 = 4 modules) and the end pattern (3+1+1 =
        // 5). The length term reserves nine modules per digit.
        boolean[] result = new boolean[(length * 9) + 9];
        int pos = OneDimensionalCodeWriter.appendPattern(result, 0, START_PATTERN, true);
        for (int i = 0; i < length; i += 2) {
            int firstDigit = Character.digit(contents.charAt(i), 10);
            int secondDigit = Character.digit(contents.charAt(i + 1), 10);
            int[] encoding = new int[10];
            for (int i2 = 0; i2 < 5; i2++) {
                // The first digit's widths fill the even slots (bars, because appendPattern starts
                // with true). The second digit's widths fill the odd slots (spaces).
                int i3 = i2 << 1;
                encoding[i3] = PATTERNS[firstDigit][i2];
                encoding[i3 + 1] = PATTERNS[secondDigit][i2];
            }
            // appendPattern returns how many modules it wrote, so pos moves past each block in
            // turn.
            pos += OneDimensionalCodeWriter.appendPattern(result, pos, encoding, true);
        }
        OneDimensionalCodeWriter.appendPattern(result, pos, END_PATTERN, true);
        return result;
    }

    @Override
    public final Collection getSupportedWriteFormats() {
        return Collections.singleton(BarcodeFormat.ITF);
    }
}
