/*
 * UPC-E barcode reader built on the one-dimensional reader base. decodeMiddle reads six digits and
 * recovers the number system and check digit from which digits used G patterns. decodeEnd finds
 * the six-module end guard. checkChecksum expands the decoded string to UPC-A and then runs the
 * standard checksum on it.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class UpcEReader extends OneDReaderBase {
    /**
     * Per-reader scratch buffer for the widths of one digit's four bar and space runs, cleared at
     * the start of each decodeMiddle call.
     */
    public final int[] counters = new int[4];
    public static final int[] endPatterns = {1, 1, 1, 1, 1, 1};
    /**
     * Row index is the number system and column index is the check digit; decodeMiddle compares
     * each entry with the 6-bit mask of digit positions that matched G patterns.
     */
    public static final int[][] parityTable = {
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
    };

    /**
     * Needs at least 7 characters, or getChars throws. The sixth digit picks how zeros are
     * inserted: for "01234565" the last digit is 6, which gives "0"+"12345"+"0000"+"6", and the
     * eighth character 5 is then appended to make "012345000065".
     */
    public static String expandToUpcA(String upce) {
        int upceLength = upce.length();
        char[] dst = new char[6];
        upce.getChars(1, 7, dst, 0);
        StringBuilder upca = new StringBuilder(12);
        upca.append(upce.charAt(0));
        char last = dst[5];
        switch (last) {
            case '0':
            case '1':
            case '2':
                upca.append(dst, 0, 2);
                upca.append(last);
                upca.append("0000");
                upca.append(dst, 2, 3);
                break;
            case '3':
                upca.append(dst, 0, 3);
                upca.append("00000");
                upca.append(dst, 3, 2);
                break;
            case '4':
                upca.append(dst, 0, 4);
                upca.append("00000");
                upca.append(dst[4]);
                break;
            default:
                upca.append(dst, 0, 5);
                upca.append("0000");
                upca.append(last);
                break;
        }
        if (upceLength >= 8) {
            upca.append(upce.charAt(7));
        }
        return upca.toString();
    }

    @Override
    public final boolean checkChecksum(String line) throws FormatException {
        String upca = expandToUpcA(line);
        return OneDReaderBase.checkStandardChecksum(upca);
    }

    @Override
    public final int decodeMiddle(BitArray row, int[] startGuardPattern, StringBuilder resultString) throws NotFoundException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = startGuardPattern[1];
        int lgPatternFound = 0;
        // The loop stops early once rowOffset reaches the row end, so fewer than six digits can be
        // appended and the parity mask is then unlikely to match.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = OneDReaderBase.decodeDigit(row, counters, rowOffset, OneDReaderBase.L_AND_G_PATTERNS);
            // bestMatch modulo 10 gives the digit, and adding 48 makes its ASCII character;
            // indices of 10 and above also mark that position in the mask below.
            resultString.append((char) ((bestMatch % 10) + 48));
            // Advances past the digit by the total width of its four runs, so the next decode
            // starts where this digit ends.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Digit 0 sets bit 5 (value 32) and digit 5 sets bit 0, so the mask reads left to
                // right in digit order.
                lgPatternFound |= 1 << (5 - x);
            }
        }
        // The parity pattern of the six digits encodes the number system and the check digit.
        for (int numSys = 0; numSys <= 1; numSys++) {
            for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
                if (lgPatternFound == parityTable[numSys][checkDigit]) {
                    // Prepends the number system and appends the check digit, which makes the
                    // result eight characters when all six digits were read.
                    resultString.insert(0, (char) (numSys + 48));
                    resultString.append((char) ('0' + checkDigit));
                    return rowOffset;
                }
            }
        }
        // Reached when no number system and check digit combination matches the mask, so the row
        // is rejected.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final int[] decodeEnd(int rowNumber, BitArray row) throws NotFoundException {
        // Six-slot scratch array for the run widths that the end-guard search counts.
        int[] result = new int[6];
        return OneDReaderBase.findGuardPattern(row, rowNumber, true, endPatterns, result);
    }

    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }
}
