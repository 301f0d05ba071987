/*
 * Encrypts a string with a JCE Cipher built from configurable algorithm, transformation and
 * charset names, defaulting to AES in CBC mode without cipher padding. encrypt pads the text with
 * spaces to a 16-byte multiple itself, then returns the ciphertext. It returns null for null or
 * empty text, or when the algorithm is unavailable.
 */
package unnamed;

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

public class AesCipher {
    public final String algorithm;
    public final String charset;
    public final String transformation;

    public AesCipher() {
        this("AES", "AES/CBC/NoPadding", "UTF-8");
    }

    public AesCipher(String algorithm, String transformation) {
        this(algorithm, transformation, "UTF-8");
    }

    public AesCipher(String algorithm, String transformation, String charset) {
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.charset = charset;
    }

    public final byte[] encrypt(String text, String key, String initialVector) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if(text != null && text.length() != 0) {
            try {
                IvParameterSpec ivSpec = new IvParameterSpec(initialVector.getBytes(charset));
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), algorithm);
                Cipher cipher = Cipher.getInstance(transformation);
                // Mode 1 is Cipher.ENCRYPT_MODE. The IV bytes use the configured charset, while
                // the key and text bytes use the platform default.
                cipher.init(1, keySpec, ivSpec);
                // pad with spaces up to the next 16-byte block
                int encodeLength = 16 - text.getBytes().length % 16;
                // At least one space is always added: 5 bytes gets 11 spaces (16 in total), while
                // exactly 16 bytes gets 16 more (32 in total).
                for(int i = 0; i < encodeLength; ++i) {
                    text = text + " ";
                }

                return cipher.doFinal(text.getBytes());
            }
            catch(NoSuchAlgorithmException e) {
                ErrorReporter.report(e.toString());
                return null;
            }
        }

        Logger2.log("Empty string");
        return null;
    }
}
