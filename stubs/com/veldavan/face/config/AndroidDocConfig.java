// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the document step's settings: how the document is collected.
package com.veldavan.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }

    public static class Coll extends com.veldavan.face.config.Coll {
        /** How the document is read, e.g. NFC. */
        public String opType;
    }
}
