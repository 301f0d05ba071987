// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the verification protocol the server hands over (read by the SDK's manager; none arrives in this build).
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
