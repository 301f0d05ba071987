/*
 * Loads the native library at class initialization, then exposes native methods that return file
 * or stream contents as bytes.
 */
package com.alipay.alipaysecuritysdk.common.tool;

import java.io.InputStream;

import unnamed.NativeLibLoader;

public class DownloadTool {

    static {
        NativeLibLoader.load();
    }
    private native static byte[] getBytesByInputStream(InputStream inputStream);
    public native static byte[] readFileFromUrl(String path);
}
