// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the common part of every
// answer of the identity server (fields as the answer's keys).
package com.veldavan.face.network.model;

public class ZimResBase {
    public String Code;

    /** Whether the server accepted the request (code 200). */
    public boolean isValid() {
        return "200".equals(Code);
    }
}
