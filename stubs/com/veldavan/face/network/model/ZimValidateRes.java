// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the identity server's answer to a
// verify request (fields as the answer's keys).
package com.veldavan.face.network.model;

public class ZimValidateRes extends ZimResBase {
    public ResultObject ResultObject;

    public String getRetCodeSub() {
        return ResultObject == null ? null : ResultObject.RetCodeSub;
    }

    public String getRetMessageSub() {
        return ResultObject == null ? null : ResultObject.RetMessageSub;
    }

    public static class ResultObject {
        public String RetCode;
        public String RetCodeSub;
        public String RetMessageSub;
    }
}
