// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the result part of a verify answer
// as the verification pages read it.
package com.veldavan.face.network.model;

public class ZimValidateResponse {
    public String retCode;
    public String retCodeSub;
    public String retMessageSub;

    /** When the answer has no sub code, the main code stands in for it. */
    public void fixParams() {
        if (retCodeSub == null) {
            retCodeSub = retCode;
        }
        if (retMessageSub == null) {
            retMessageSub = "";
        }
    }
}
