// Stand-in for the Xiaohongshu share SDK's injected user id (not served by any registry): none is injected.
package com.xingin.xhssharesdk;

public final class XhsSdkInject {
    private static String uid;

    private XhsSdkInject() {
    }

    public static String getUid() {
        return uid;
    }
}
