/*
 * Converts between byte arrays and lowercase hex strings, two characters per byte with the high
 * nibble first.
 */
package unnamed;

public class HexCodec {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static byte[] decodeHex(String str) {
        char[] charArray = str.toCharArray();
        // Each byte needs two digits, so an odd-length input such as "abc" is rejected before
        // anything is allocated.
        if ((charArray.length & 1) != 0) {
            EventDispatcher2.throwIllegalArgument("Odd number of characters.");
            return null;
        }
        byte[] bArr = new byte[charArray.length >> 1];
        int i = 0;
        for (int i2 = 0; i2 < charArray.length; i2++) {
            int digit = Character.digit(charArray[i2], 16);
            if (digit == -1) {
                EventDispatcher2.throwIllegalArgument("Illegal hexadecimal character at index " + i2);
                return null;
            }
            int i3 = i2 + 1;
            int digit2 = Character.digit(charArray[i3], 16);
            if (digit2 == -1) {
                EventDispatcher2.throwIllegalArgument("Illegal hexadecimal character at index " + i3);
                return null;
            }
            // Example: "a3" gives digit 10 and digit2 3, so (10 << 4) | 3 = 163, which is stored
            // as byte -93.
            bArr[i] = (byte) ((digit2 | (digit << 4)) & 255);
            i++;
            i2 = i3;
        }
        return bArr;
    }

    public static String encodeHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            // The mask undoes sign extension. Byte -93 shifts to -6, and -6 & 15 = 10 gives 'a';
            // -93 & 15 = 3 gives '3', so the output is "a3".
            sb.append(HEX_DIGITS[(b >> 4) & 15]);
            sb.append(HEX_DIGITS[b & 15]);
        }
        return sb.toString();
    }
}
