// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): one action the protocol asks of the SDK.
package com.veldavan.face.config;

public class SDKAction {
    public String actionName;
}
