/*
 * Encodes a string as a Code 93 barcode, returned as one boolean per module with true for a bar.
 * encode first rewrites each character as one or two symbols of the 47-symbol alphabet, using a,
 * b, c and d as prefixes. It rejects results longer than 80 symbols. It then lays out a start
 * guard, the data symbols, two check symbols from computeCheckSum and a stop guard through
 * appendPattern, and ends with one closing bar.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.OneDimensionalCodeWriter;

import java.util.Collection;
import java.util.Collections;

public class Code93Writer extends OneDimensionalCodeWriter {
    @Override
    public final Collection getSupportedWriteFormats() {
        return Collections.singleton(BarcodeFormat.CODE_93);
    }

    @Override
    public final boolean[] encode(String contents) {
        String extendedContents;
        int i = 0;
        int length = contents.length();
        // Convert to the extended encoding, where characters outside the basic set become shift pairs.
        StringBuilder extended = new StringBuilder(length << 1);
        for (int i2 = 0; i2 < length; i2++) {
            char character = contents.charAt(i2);
            // NUL becomes the pair bU; the branches below are tested in ascending code order, so
            // each range starts just after the previous one.
            if (character == 0) {
                extended.append("bU");
            } else if (character <= 26) {
                // Codes 1–26 get prefix a plus code + 64, e.g. code 1 + 64 = 65 gives aA; codes
                // 27–31 likewise give bA for 27 + 38.
                extended.append('a').append((char) (character + '@'));
            } else if (character <= 31) {
                extended.append('b').append((char) (character + '&'));
            } else if (character == ' ' || character == '$' || character == '%' || character == '+') {
                extended.append(character);
            } else if (character <= ',') {
                // Punctuation from '!' to ',' not caught above gets prefix c, e.g. '!' (33) + 32 =
                // 65 gives cA.
                extended.append('c').append((char) (character + ' '));
            } else if (character <= '9') {
                extended.append(character);
            } else if (character == ':') {
                extended.append("cZ");
            } else if (character <= '?') {
                // ';' to '?' get prefix b, e.g. ';' (59) + 11 = 70 gives bF; '[' to '_' below give
                // bK for '[' (91) − 16.
                extended.append('b').append((char) (character + 11));
            } else if (character == '@') {
                extended.append("bV");
            } else if (character <= 'Z') {
                extended.append(character);
            } else if (character <= '_') {
                extended.append('b').append((char) (character - 16));
            } else if (character == '`') {
                extended.append("bW");
            } else if (character <= 'z') {
                // Lower case gets prefix d, e.g. 'a' (97) − 32 = 65 gives dA; '{' to 127 then give
                // bP for '{' (123) − 43.
                extended.append('d').append((char) (character - ' '));
            } else if (character <= 127) {
                extended.append('b').append((char) (character - 43));
            } else {
                throw new IllegalArgumentException("Requested content contains a non-encodable character: '" + character + '\'');
            }
        }
        extendedContents = extended.toString();
        int encodedLength = extendedContents.length();
        // The limit counts expanded symbols, so at most 40 lower-case letters fit because each
        // becomes two symbols.
        if (encodedLength <= 80) {
            // Four extra patterns cover the start guard, two check symbols and the stop guard. For
            // "AB" that gives 6 patterns and 6 × 9 + 1 = 55 modules, where the extra module holds
            // the closing bar.
            int patternCount = extendedContents.length() + 4;
            int pos = 9;
            boolean[] result = new boolean[patternCount * 9 + 1];
            appendPattern(result, 0, Code93Patterns.guardPattern);
            for (; i < encodedLength; i++) {
                int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(extendedContents.charAt(i));
                appendPattern(result, pos, Code93Patterns.symbolPatterns[indexInString]);
                pos += 9;
            }
            // The first check symbol weights from the right, cycling to 20. The second covers the
            // data plus the first check symbol, cycling to 15, which is why contentsToCheck
            // appends it.
            int check1 = computeCheckSum(20, extendedContents);
            int[] symbolPatterns = Code93Patterns.symbolPatterns;
            appendPattern(result, pos, symbolPatterns[check1]);
            String contentsToCheck = extendedContents + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".charAt(check1);
            appendPattern(result, pos + 9, symbolPatterns[computeCheckSum(15, contentsToCheck)]);
            appendPattern(result, pos + 18, Code93Patterns.guardPattern);
            pos += 27;
            // pos is now 9 + 9n + 27 = 9 × (n + 4), the last index of the array, so the closing
            // bar fills its final module.
            result[pos] = true;
            return result;
        }
        EventDispatcher2.throwIllegalArgument("Requested contents should be less than 80 digits long after converting to extended encoding, but got " + encodedLength);
        return null;
    }

    // Writes the nine modules of a pattern, most significant bit first.
    public static void appendPattern(boolean[] target, int pos, int pattern) {
        for (int i = 0; i < 9; i++) {
            boolean pixel = true;
            int index = pos + i;
            // Bit 8 − i sends the pattern's highest of nine bits to the first module, e.g. i = 0
            // tests 256.
            if ((1 << 8 - i & pattern) == 0) {
                pixel = false;
            }
            target[index] = pixel;
        }
    }

    /**
     * Weights start at 1 on the last character and rise leftwards, wrapping to 1 after maxWeight;
     * e.g. "AB" with 20 gives 11 × 1 + 10 × 2 = 31, and 31 % 47 = 31 selects 'V'.
     */
    public static int computeCheckSum(int maxWeight, String encodedContents) {
        int weight = 1;
        int total = 0;
        for (int i = encodedContents.length() - 1; i >= 0; i--) {
            total += (weight * "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(encodedContents.charAt(i)));
            weight++;
            if (weight > maxWeight) {
                weight = 1;
            }
        }
        return total % 47;
    }
}
