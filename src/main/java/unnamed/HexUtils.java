/*
 * Converts between byte arrays and hexadecimal text; null or empty input gives an empty result,
 * and parsing returns an empty array instead of throwing on a non-hex character.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class HexUtils {
    private HexUtils() {
    }

    public static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        while (idx < data.length) {
            // Masking with 0xFF stops negative bytes from sign-extending, so (byte) -1 becomes
            // "ff" rather than "ffffffff"; output is lower case.
            String hexString = Integer.toHexString(data[idx] & 0xFF);
            // Pads one-digit values, e.g. 10 gives "a" and is written as "0a".
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
            idx++;
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }

        String upperCaseStr;
        try {
            upperCaseStr = str.toUpperCase(Locale.ENGLISH);
        } catch (Throwable th) {
            th.getMessage();
            return new byte[0];
        }

        // Two characters per byte, so a trailing odd character is ignored.
        byte[] bytes = new byte[upperCaseStr.length() / 2];

        try {
            byte[] charBytes = upperCaseStr.getBytes("UTF-8");
            int idx = 0;
            while (idx < bytes.length) {
                int doubleIdx = idx << 1;
                String highDigit = new String(new byte[]{charBytes[doubleIdx]}, "UTF-8");
                Byte highNibble = Byte.decode("0x" + highDigit);

                String lowDigit = new String(new byte[]{charBytes[doubleIdx + 1]}, "UTF-8");
                Byte lowNibble = Byte.decode("0x" + lowDigit);

                // The nibbles share no bits, so the XOR below acts as OR: for "7F", 0x70 ^ 0x0F =
                // 0x7F.
                byte highByteVal = (byte) (highNibble << 4);
                byte lowByteVal = lowNibble;

                bytes[idx] = (byte) (lowByteVal ^ highByteVal);
                idx++;
            }
            return bytes;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            e.getMessage();
            return new byte[0];
        }
    }
}
