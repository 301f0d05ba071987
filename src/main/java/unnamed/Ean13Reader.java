/*
 * Decodes the two halves of an EAN-13 barcode row and returns the offset where the decoded digits
 * end. The six left digits may be L- or G-coded, and which of them were G-coded forms a six-bit
 * parity pattern. The first digit is the table index that matches that pattern. The six right
 * digits are then read after the middle guard.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

public final class Ean13Reader extends UpcEanReader {
    // parity pattern of the left half for each possible first digit
    public static final int[] FIRST_DIGIT_PARITIES = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
    /**
     * Run widths of the last decoded digit, reused by every call so each digit's width is their
     * sum.
     */
    public final int[] counters = new int[4];

    @Override
    public final int decodeRow(BitRow row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.counters;
        char firstDigit = 0;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        // Decoding starts at the end of the start guard.
        int rowOffset = startRange[1];
        int parityPattern = 0;
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int digit = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.LG_PATTERNS);
            // Values of 10 or more mark a G-coded digit, so the remainder by 10 gives the digit,
            // e.g. 13 appends '3'.
            result.append((char) ((digit % 10) + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (digit >= 10) {
                // E.g. G-coded second and fourth digits (x 1 and 3) set bits 4 and 2, giving 20.
                parityPattern |= 1 << (5 - x);
            }
        }
        // Tries first digits 0 to 9 in order; if no table entry equals the pattern, the row is
        // rejected with NotFoundException.
        while (true) {
            if (firstDigit >= 10) {
                throw NotFoundException.getNotFoundInstance();
            } else if (parityPattern == FIRST_DIGIT_PARITIES[firstDigit]) {
                // The first digit is prepended, so the result holds it before the six left digits.
                result.insert(0, (char) (firstDigit + 48));
                // Searches for the middle guard from the end of the left half; its end is where
                // the right half starts.
                int[] middleRange = UpcEanReader.findGuardPattern(row, rowOffset, true, UpcEanReader.MIDDLE_PATTERN, new int[5]);
                rowOffset = middleRange[1];
                for (int x = 0; x < 6 && rowOffset < end; x++) {
                    result.append((char) (UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_PATTERNS) + 48));
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                }
                // The offset just past the last right digit, where the end guard should begin.
                return rowOffset;
            } else {
                firstDigit++;
            }
        }
    }

    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }
}
