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
    public final boolean[] encode(String str) {
        int length = str.length();
        if (length % 2 != 0) {
            EventDispatcher2.throwIllegalArgument("The length of the input should be even");
            return null;
        }
        if (length > 80) {
            EventDispatcher2.throwIllegalArgument("Requested contents should be less than 80 digits long, but got " + length);
            return null;
        }
        OneDimensionalCodeWriter.checkNumeric(str);
        boolean[] zArr = new boolean[(length * 9) + 9];
        int b = OneDimensionalCodeWriter.appendPattern(zArr, 0, START_PATTERN, true);
        for (int i = 0; i < length; i += 2) {
            int digit = Character.digit(str.charAt(i), 10);
            int digit2 = Character.digit(str.charAt(i + 1), 10);
            int[] iArr = new int[10];
            for (int i2 = 0; i2 < 5; i2++) {
                int i3 = i2 << 1;
                iArr[i3] = PATTERNS[digit][i2];
                iArr[i3 + 1] = PATTERNS[digit2][i2];
            }
            b += OneDimensionalCodeWriter.appendPattern(zArr, b, iArr, true);
        }
        OneDimensionalCodeWriter.appendPattern(zArr, b, END_PATTERN, true);
        return zArr;
    }

    @Override
    public final Collection getSupportedWriteFormats() {
        return Collections.singleton(BarcodeFormat.ITF);
    }
}
