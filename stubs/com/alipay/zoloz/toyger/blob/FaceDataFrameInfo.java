// Stand-in for the Zoloz face SDK's frame-data holder (not served by any registry): the token the frames are tagged with.
package com.alipay.zoloz.toyger.blob;

public final class FaceDataFrameInfo {
    /** The current verification token. */
    public static String info_cache;
    /** The previous token. */
    public static String info_cache_bak;

    private FaceDataFrameInfo() {
    }
}
