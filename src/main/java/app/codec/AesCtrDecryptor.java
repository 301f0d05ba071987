/*
 * Decrypts a string that carries ciphertext and IV joined by a marker, using AES in counter mode
 * with a key decoded by StringCodec.
 */
package app.codec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrDecryptor {

    public static String decrypt(String keyB64, String encB64)
            throws  InvalidKeyException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
                    NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // Part 0 is the ciphertext and part 1 the IV; input without the marker fails on the index
        // 1 access, and any further parts are ignored.
        String[] ivAndEncrypted = encB64.split("%IV1%");
        byte[] decoded = StringCodec.decode(ivAndEncrypted[0]);
            byte[] iv = StringCodec.decode(ivAndEncrypted[1]);
            SecretKeySpec key = new SecretKeySpec(StringCodec.decode(keyB64), "AES");
        // CTR needs no padding, so the plaintext is as long as the ciphertext; the IV must be 16
        // bytes.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // The bytes become text with the platform default charset.
        return new String(cipher.doFinal(decoded));
    }
}
