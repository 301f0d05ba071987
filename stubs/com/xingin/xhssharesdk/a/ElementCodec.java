// Stand-in for the share SDK's shaded protobuf-lite element coder (sizes and writes one keyed value of a
// map entry); the app's map fields hold strings only.
package com.xingin.xhssharesdk.a;

public final class ElementCodec {
    private ElementCodec() {
    }

    public static int computeElementSize(c0$a type, int fieldNumber, Object value) {
        return g.c(fieldNumber, (String) value);
    }

    public static void writeElement(g output, c0$a type, int fieldNumber, Object value) {
        output.m(fieldNumber, (String) value);
    }
}
