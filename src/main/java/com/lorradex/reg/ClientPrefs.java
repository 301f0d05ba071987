/*
 * Adds the StorageApi type to RemotePrefs; each constructor only passes its argument to a
 * RemotePrefs constructor.
 */
package com.lorradex.reg;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(data = {0, 1, 662, 20})
public class ClientPrefs extends RemotePrefs implements StorageApi, Function {

    public ClientPrefs(StorageApi remote) {
        super(remote);
    }

    public ClientPrefs(Function remote) {
        super(remote);
    }


}
