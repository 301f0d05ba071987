// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the spoken-wish step's settings; the SDK's manager only holds it.
package com.veldavan.face.config;

public class WishConfig {
}
