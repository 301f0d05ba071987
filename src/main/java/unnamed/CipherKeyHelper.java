/*
 * Derives key bytes from three Base64 strings and a salt. It checks lengths, XORs the decoded
 * parts position by position into a password, and hands that password and the salt to
 * KeyDeriver.derive, asking for i × 8 bits.
 */
package unnamed;

import android.os.Build;

public class CipherKeyHelper {
    public static byte[] deriveKey(String str, String str2, String str3, byte[] bArr, int i, boolean z) {
        // Every failed length check returns an empty array, not null. Here i is compared with the
        // encoded string lengths, so i = 16 needs each string to hold at least 16 characters.
        if (i < 16) {
            return new byte[0];
        }
        if (str == null || str.length() < i) {
            return new byte[0];
        }
        if (str2 == null || str2.length() < i) {
            return new byte[0];
        }
        if (str3 == null || str3.length() < i) {
            return new byte[0];
        }
        byte[] part1 = Base64Util.decode(str);
        byte[] part2 = Base64Util.decode(str2);
        byte[] part3 = Base64Util.decode(str3);
        int min = Math.min(Math.min(part1.length, part2.length), part3.length);
        // The decoded parts may differ in length, so only the first min bytes of each are used.
        // Both min and the salt need at least 16 bytes.
        if (min < 16 | bArr.length < 16) {
            Validate.throwIllegalArg("key length must be more than 128bit.");
            return null;
        }
        // The password is the XOR of the three decoded parts.
        char[] cArr = new char[min];
        for (int i2 = 0; i2 < min; i2++) {
            // Each byte is sign-extended before the cast, so a result of 0x80 ^ 0 ^ 0 becomes char
            // 0xFF80, not 0x0080.
            cArr[i2] = (char) (part1[i2] ^ part2[i2] ^ part3[i2]);
        }
        if (!z) {
            // i << 3 turns a byte count into bits: i = 16 asks for 128 bits and i = 32 for 256.
            return KeyDeriver.derive(cArr, bArr, i << 3, false);
        }
        // The true flag is honoured only from API level 26; on older systems an empty array comes
        // back instead.
        if (Build.VERSION.SDK_INT < 26) {
            return new byte[0];
        }
        return KeyDeriver.derive(cArr, bArr, i << 3, true);
    }
}
