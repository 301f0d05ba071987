// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the spoken-wish step's settings; the SDK's manager only holds it.
package com.veldavan.face.config;

public class WishConfig {
    /** Builds the settings from the server's wish content and control config; the wish step is not part of this build, so there are none. */
    public static WishConfig parse(String wishContent, String controlConfig) {
        return null;
    }
}
