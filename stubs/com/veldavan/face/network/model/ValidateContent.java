// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the content of the verify request with its
// signatures and behaviour log (fields as the request's keys).
package com.veldavan.face.network.model;

public class ValidateContent {
    public String content;
    public String contentSig;
    public String behavLog;
    public String behavLogSig;
    public String bisToken;
}
