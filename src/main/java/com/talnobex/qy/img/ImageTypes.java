/*
 * Holds a global static flag and the enums naming an image's source and display shape.
 */
package com.talnobex.qy.img;

public class ImageTypes {
    public static boolean enabled = false;

    // 图片资源
    public enum SourceType {
        NET, LOCAL, UNINSTALL_APK, INSTALL_APK, RESOURCE, NET_ZIP
    }

    // 显示类型
    public enum DisplayMode2 {
        NORMAL, ROUND, ROUND_CORNER
    }
}
