// Stand-in for the Alipay SDK's internal shared-file storage (not served by any registry; the name is the one its
// caller uses): the SDK's shared files on external storage are not available in this build, so nothing is read or
// written.
package com.alipay.sdk.internal.storage;

public final class AiChatModel {
    private AiChatModel() {
    }

    /** The content of the named shared file: none. */
    public static String read(String fileName) {
        return null;
    }

    public static void write(String fileName, String content) {
    }
}
