// Stand-in for the Alipay BlueShield SDK's digital-envelope parameters (not served by any registry): the fields
// EvelopeCryptoModule reads.
package com.alipay.blueshield;

public class EvelopeCryptoParams {
    public int masterAlgo;
    public int sessionAlgo;
    public byte[] masterKey;
    public byte[] sessionKey;
    public byte[] seesionIV;
    public byte[] sessionFactor;
}
