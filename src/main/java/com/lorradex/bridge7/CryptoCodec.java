/*
 * Declares encryption and decryption of bytes and text, hashing, MAC computation, signing, key
 * length, readiness and reset; there is no implementation here.
 */
package com.lorradex.bridge7;

public interface CryptoCodec {


    byte[] encryptBytes(byte[] data);

    byte[] decryptBytes(byte[] encrypted);


    String encryptText(String plainText);

    String decryptText(String cipherText);

    String hashText(String plainText);

    byte[] computeMac(byte[] payload, byte[] sharedKey);

    String signText(String canonicalForm);

    int getKeyLength();

    boolean isReady();

    void reset();

}
