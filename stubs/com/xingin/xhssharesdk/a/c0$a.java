// Stand-in for the share SDK's shaded protobuf-lite field types; the app names only c, the string type
// (its map fields are string to string).
package com.xingin.xhssharesdk.a;

public enum c0$a {
    c(2);

    /** Wire type written in the tag (2: length-delimited). */
    public final int wireType;

    c0$a(int wireType) {
        this.wireType = wireType;
    }
}
