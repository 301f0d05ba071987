/*
 * StringDecryptor that builds its key from the KeyProvider on the first decrypt call and keeps it.
 * Each input is then decoded from hex and decrypted to a UTF-8 string. Key creation is tried only
 * once: if it fails, the key stays null and every later call returns null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.spec.SecretKeySpec;

public class SecretKeyDecryptor implements StringDecryptor {
    public SecretKeySpec key;
    public boolean keyLoaded = false;
    public final KeyProvider keySource;

    public SecretKeyDecryptor(KeyProvider keySource) {
        this.keySource = keySource;
    }

    @Override // unnamed.StringDecryptor
    public final String decrypt(String str) {
        if (!this.keyLoaded) {
            try {
                this.key = DimenUtils.createKey(this.keySource);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException e) {
                e.getMessage();
                this.key = null;
            }
            this.keyLoaded = true;
        }
        SecretKeySpec secretKeySpec = this.key;
        // A null or empty input also returns null, without attempting decryption.
        if (secretKeySpec == null || TextUtils.isEmpty(str)) {
            Objects.toString(this.key);
            return null;
        }
        try {
            return new String(DimenUtils.decrypt(secretKeySpec, HexCodec.decodeHex(str)), "UTF-8");
        } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException ex) {
            ex.getMessage();
            return null;
        }
    }
}
