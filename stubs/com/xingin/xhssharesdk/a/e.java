// Stand-in for the Xiaohongshu share SDK's immutable byte string (not served by any registry).
package com.xingin.xhssharesdk.a;

public class e {
    private final byte[] bytes;

    public e(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    /** The byte at index i. */
    public byte a(int i) {
        return bytes[i];
    }
}
