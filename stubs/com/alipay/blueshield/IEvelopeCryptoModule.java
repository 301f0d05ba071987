// Stand-in for the Alipay BlueShield SDK's digital-envelope module interface (not served by any registry): the
// members EvelopeCryptoModule implements; TrustedTerminalManager maps it to that class.
package com.alipay.blueshield;

public interface IEvelopeCryptoModule extends ITrustedModule {
    EvelopeCryptoResult encrypt(EvelopeCryptoParams params, byte[] data);

    EvelopeCryptoResult encrypt(EvelopeCryptoParams params, String tid, byte[] data);

    EvelopeCryptoResult decrypt(EvelopeCryptoParams params, byte[] data);

    EvelopeCryptoResult decrypt(EvelopeCryptoParams params, String tid, byte[] data);
}
