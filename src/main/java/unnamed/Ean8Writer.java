/*
 * Encodes an EAN-8 number as 67 module booleans. The contents become eight digits with a valid
 * check digit. Start guard, four left digits, middle guard, four right digits and end guard are
 * then laid down in order by BarcodeWriter2.appendPattern.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;

import java.util.Collection;
import java.util.Collections;

public final class Ean8Writer extends UpcEanWriter {
    @Override
    public final boolean[] encode(String contents) {
        String paddedContents;
        // Seven digits get a computed check digit combined in; eight digits must already carry a
        // valid one.
        if (contents.length() == 7) {
            try {
                paddedContents = ComposeUtils.concatInt(UpcEanReader.computeChecksum(contents), contents);
            } catch (FormatException fe) {
                throw new IllegalArgumentException(fe);
            }
        } else if (contents.length() != 8) {
            EventDispatcher2.throwIllegalArgument("Requested contents should be 7 or 8 digits long, but got ".concat(String.valueOf(contents.length())));
            return null;
        } else {
            try {
                if (UpcEanReader.checkChecksum(contents)) {
                    paddedContents = contents;
                } else {
                    // Only FormatException is caught below, so this message reaches the caller
                    // unchanged.
                    throw new IllegalArgumentException("Contents do not pass checksum");
                }
            } catch (FormatException e) {
                EventDispatcher2.throwIllegalArgument("Illegal contents");
                return null;
            }
        }
        BarcodeWriter2.checkNumeric(paddedContents);
        // 3 + 4*7 + 5 + 4*7 + 3 = 67 modules.
        boolean[] result = new boolean[67];
        int pos = BarcodeWriter2.appendPattern(result, 0, UpcEanReader.START_END_PATTERN, true);
        for (int i = 0; i <= 3; i++) {
            // appendPattern returns the width it wrote, which advances pos; left digits pass false
            // as the start flag and right digits pass true.
            pos += BarcodeWriter2.appendPattern(result, pos, UpcEanReader.DIGIT_PATTERNS[Character.digit(paddedContents.charAt(i), 10)], false);
        }
        int pos2 = pos + BarcodeWriter2.appendPattern(result, pos, UpcEanReader.MIDDLE_PATTERN, false);
        for (int i2 = 4; i2 <= 7; i2++) {
            pos2 += BarcodeWriter2.appendPattern(result, pos2, UpcEanReader.DIGIT_PATTERNS[Character.digit(paddedContents.charAt(i2), 10)], true);
        }
        BarcodeWriter2.appendPattern(result, pos2, UpcEanReader.START_END_PATTERN, true);
        return result;
    }

    @Override
    public final Collection getSupportedWriteFormats() {
        return Collections.singleton(BarcodeFormat.EAN_8);
    }
}
