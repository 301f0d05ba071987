// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): the size asked of an express ad.
package com.qq.e.ads.nativ;

public final class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
