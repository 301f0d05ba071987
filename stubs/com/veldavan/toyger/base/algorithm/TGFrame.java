// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): one colour frame handed
// to the algorithm (its pixels, size, rotation, frame mode and a flag), with optional sensor meta as JSON.
package com.veldavan.toyger.base.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    /** The frame's pixels, when the buffer is backed by an array. */
    public byte[] data;
    public int width;
    public int height;
    public String meta;

    public TGFrame(ByteBuffer buffer, int width, int height, int rotation, int frameMode, int flag) {
        this.data = buffer != null && buffer.hasArray() ? buffer.array() : null;
        this.width = width;
        this.height = height;
    }
}
