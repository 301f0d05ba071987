// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): receives the verification's final result code and message.
package com.veldavan.face.verify;

public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String message);
}
