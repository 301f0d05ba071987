/*
 * Groups a frame header, its parsed AdData body and the raw bytes; the bytes are reachable only
 * through the public data field.
 */
package com.lorradex.model2;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 95, 339})
public class ResponseFrame {
    public FrameHeader header;
    public AdData body;
    public byte[] data;

    public ResponseFrame(FrameHeader header, AdData adData, byte[] bArr) {
        this.header = header;
        this.body = adData;
        this.data = bArr;
    }

    public AdData getBody() {
        return this.body;
    }

    public FrameHeader getHeader() {
        return this.header;
    }
}
