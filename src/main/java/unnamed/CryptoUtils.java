/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a random 16-byte IV
 * for each encryption. encryptString Base64-encodes the ciphertext and the IV and mixes the two
 * texts into one string. decryptString splits them apart at the same positions, decodes both and
 * decrypts. Neither public string method throws on bad input: a null or empty text, a key shorter
 * than 16 bytes, a string too short to split, or any cipher error all give an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String decryptString(String str, byte[] bArr) {
        String strSubstring = "";
        // A missing key or one shorter than 16 bytes skips straight to the empty result. Key
        // lengths of 16 bytes or more that AES does not accept fail later in aesDecrypt, which
        // also yields an empty result.
        if (!TextUtils.isEmpty(str) && bArr != null && bArr.length >= 16) {
            // The IV text is interleaved with the ciphertext at fixed positions
            int ivEnd = 16 + Base64Util.encode(new byte[16]).length();
            String strSubstring2 = "";
            if (!TextUtils.isEmpty(str)) {
                try {
                    // The IV text is taken from chars 6–12, 16–26 and from 32 up to ivEnd, which is
                    // the length of an encoded 16-byte IV. Shorter input throws here and leaves this part empty.
                    strSubstring2 = str.substring(6, 12) + str.substring(16, 26) + str.substring(32, ivEnd);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            String strSubstring3 = "";
            if (!TextUtils.isEmpty(str)) {
                try {
                    // The ciphertext is everything outside the IV ranges. chars 0–6, 12–16, 26–32
                    // and from ivEnd onward.
                    strSubstring3 = str.substring(0, 6) + str.substring(12, 16) + str.substring(26, 32) + str.substring(ivEnd);
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
            // The result is empty if either part is empty or the decoded IV is shorter than 16
            // bytes. It is also empty if decryption fails, because aesDecrypt then returns an
            // empty array, which becomes an empty string.
            if (!TextUtils.isEmpty(strSubstring2) && !TextUtils.isEmpty(strSubstring3)) {
                byte[] iv = Base64Util.decode(strSubstring2);
                if (!TextUtils.isEmpty(strSubstring3) && bArr.length >= 16 && iv.length >= 16) {
                    try {
                        strSubstring = new String(aesDecrypt(Base64Util.decode(strSubstring3), bArr, iv), "UTF-8");
                    } catch (UnsupportedEncodingException e3) {
                        e3.getMessage();
                    }
                }
                return strSubstring;
            }
        }
        return "";
    }

    /**
     * Decrypts data with the given key and IV. It returns an empty array for empty data, for a
     * missing key or IV shorter than 16 bytes, and for every listed cipher exception, such as a
     * wrong key length or bad padding.
     */
    public static byte[] aesDecrypt(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        if (bArr.length == 0 || bArr2 == null || bArr2.length < 16 || bArr3 == null || bArr3.length < 16) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. The full key array is used, so only 16, 24 or 32
            // bytes give a valid AES key.
            cipher.init(2, new SecretKeySpec(bArr2, "AES"), new IvParameterSpec(bArr3));
            return cipher.doFinal(bArr);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return new byte[0];
        } catch (NoSuchPaddingException e2) {
            e2.getMessage();
            return new byte[0];
        } catch (InvalidKeyException e3) {
            e3.getMessage();
            return new byte[0];
        } catch (InvalidAlgorithmParameterException e4) {
            e4.getMessage();
            return new byte[0];
        } catch (IllegalBlockSizeException e5) {
            e5.getMessage();
            return new byte[0];
        } catch (BadPaddingException e6) {
            e6.getMessage();
            return new byte[0];
        } catch (NullPointerException e7) {
            e7.getMessage();
            return new byte[0];
        }
    }

    /**
     * The output layout, by character position, is: ciphertext 0–6, IV 6–12, ciphertext 12–16, IV
     * 16–26, ciphertext 26–32, then the rest of the IV, then the rest of the ciphertext. This is
     * exactly the split that decryptString undoes, so both methods must change together.
     */
    public static String encryptString(String str, byte[] bArr) {
        String ivText;
        byte[] bArrAesEncrypt;
        String strSubstring = "";
        if (TextUtils.isEmpty(str) || bArr == null || bArr.length < 16) {
            return "";
        }
        // A fresh IV is drawn for every call, so the same text and key give different output each
        // time.
        byte[] iv = RandomBytes.generate(16);
        if (TextUtils.isEmpty(str)) {
            bArrAesEncrypt = new byte[0];
        } else if (bArr.length < 16 || iv.length < 16) {
            bArrAesEncrypt = new byte[0];
        } else {
            try {
                bArrAesEncrypt = aesEncrypt(str.getBytes("UTF-8"), bArr, iv);
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
                bArrAesEncrypt = new byte[0];
            }
        }
        if (bArrAesEncrypt != null && bArrAesEncrypt.length != 0 && (ivText = Base64Util.encode(iv)) != null) {
            String cipherText = Base64Util.encode(bArrAesEncrypt);
            if (!TextUtils.isEmpty(ivText) && !TextUtils.isEmpty(cipherText)) {
                try {
                    // Both encoded texts must be at least 16 characters long, or substring throws
                    // and the empty result is returned. The IV tail ivText.substring(16) ends
                    // where decryptString's ivEnd expects, at 16 plus the encoded IV length.
                    strSubstring = cipherText.substring(0, 6) + ivText.substring(0, 6) + cipherText.substring(6, 10) + ivText.substring(6, 16) + cipherText.substring(10, 16) + ivText.substring(16) + cipherText.substring(16);
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
        }
        return strSubstring;
    }

    /**
     * Encrypts data with the given key and IV and returns an empty array for empty data, a short
     * key or IV, or any listed cipher exception.
     */
    public static byte[] aesEncrypt(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        if (bArr == null || bArr.length == 0 || bArr2 == null || bArr2.length < 16 || bArr3.length < 16) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, new SecretKeySpec(bArr2, "AES"), new IvParameterSpec(bArr3));
            return cipher.doFinal(bArr);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return new byte[0];
        } catch (NoSuchPaddingException e2) {
            e2.getMessage();
            return new byte[0];
        } catch (InvalidKeyException e3) {
            e3.getMessage();
            return new byte[0];
        } catch (InvalidAlgorithmParameterException e4) {
            e4.getMessage();
            return new byte[0];
        } catch (IllegalBlockSizeException e5) {
            e5.getMessage();
            return new byte[0];
        } catch (BadPaddingException e6) {
            e6.getMessage();
            return new byte[0];
        } catch (NullPointerException e7) {
            e7.getMessage();
            return new byte[0];
        }
    }
}
