/*
 * Singleton store that runs values through NativeCrypto: encodeValue turns text into bytes,
 * encrypts them and Base64-encodes the result, and decodeValue undoes these steps in reverse
 * order.
 */
package com.velvoto.crucio.instances;

import android.content.Context;

import app.etc.codec.jni.NativeCrypto;
import storage.EncryptedStore;

public class SecureCodec extends EncryptedStore {

    public static volatile SecureCodec instance;

    private SecureCodec(Context context) {
        super(context);
    }

    public static SecureCodec getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureCodec.class) {
                // Checked again under the lock so that concurrent first calls build only one
                // instance; the context from later calls is ignored.
                if (instance == null) {
                    instance = new SecureCodec(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String decodeValue(String enc) {
        byte[] code = NativeCrypto.decodeBase64(enc);
        byte[] decoded = NativeCrypto.decrypt(code);
        return new String(decoded);
    }

    @Override
    public String encodeValue(String dec) {
        byte[] b = dec.getBytes();
        byte[] encoded = NativeCrypto.encrypt(b);
        return NativeCrypto.encodeBase64(encoded);
    }
}
