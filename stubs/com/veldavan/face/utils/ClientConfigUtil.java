// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): switches read from the client config the server sends (R8 letters kept as the callers write them).
// No client config arrives in this build, so every switch answers off.
package com.veldavan.face.utils;

public class ClientConfigUtil {
    /** Whether black bars are cropped from captured frames; off without a client config. */
    public static boolean a() {
        return false;
    }

    /** Whether the client config turns on the switch named key; off without a client config. */
    public static boolean f(String key) {
        return false;
    }

    /** Whether face frames are kept for the capture upload; off without a client config. */
    public static boolean b() {
        return false;
    }

    /** How many recent face attributes are kept; none (0) without a client config. */
    public static int c() {
        return 0;
    }

    /** Whether the client config's flag named key is set; not set without a client config. */
    public static boolean g(String key) {
        return false;
    }
}
