// Stand-in for the Xiaohongshu share SDK's share-processing error (not served by any registry).
package com.xingin.xhssharesdk.l;

public class a_2 extends Exception {
    /** The SDK's error code (4: bad image, 5: uri conversion, 6: bad video, 7: bad note). */
    public final int a;

    public a_2(int code, String message) {
        super(message);
        this.a = code;
    }
}
