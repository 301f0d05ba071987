// Stand-in for the share SDK's shaded protobuf-lite parse error (InvalidProtocolBufferException).
package com.xingin.xhssharesdk.a;

import java.io.IOException;

public class m extends IOException {
    public m(String message) {
        super(message);
    }
}
