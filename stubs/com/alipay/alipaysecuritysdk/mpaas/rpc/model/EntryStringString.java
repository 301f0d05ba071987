// Stand-in for the Alipay mPaaS RPC model's string map entry (not served by any registry): MapStringString lists its
// entries; nothing reads an entry's members.
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.alipay.alipaysecuritysdk.modules.crypto.ProtoMessage;

public final class EntryStringString extends ProtoMessage {
    public EntryStringString() {
        super();
    }
}
