// Stand-in for the Alipay BlueShield SDK's digital-envelope result (not served by any registry): the fields
// EvelopeCryptoModule fills (errorCode 0 on success).
package com.alipay.blueshield;

public class EvelopeCryptoResult {
    public int errorCode;
    public byte[] sessionKey;
    public byte[] seesionIV;
    public byte[] cryptoData;
}
