// Stand-in for the share SDK's shaded protobuf-lite input coder (CodedInputStream over a byte array):
// reads the protobuf wire format the messages' parse step asks for.
package com.xingin.xhssharesdk.a;

import java.nio.charset.StandardCharsets;

public final class InputReader {
    private final byte[] buffer;
    private int pos;
    private int limit;

    public InputReader(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next tag, or 0 at the end of the input (or of the current limit). */
    public int readTag() throws m {
        if (pos >= limit) {
            return 0;
        }
        int tag = readRawVarint32();
        if ((tag >>> 3) == 0) {
            throw new m("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public int readInt32() throws m {
        return readRawVarint32();
    }

    public long readInt64() throws m {
        return readRawVarint64();
    }

    public String readString() throws m {
        int length = readRawVarint32();
        if (length < 0 || length > limit - pos) {
            throw new m("While parsing a protocol message, the input ended unexpectedly.");
        }
        String value = new String(buffer, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return value;
    }

    /** Skips the field of the given tag; false for an end-group tag. */
    public boolean skipField(int tag) throws m {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readRawVarint32());
                return true;
            case 3:
                int end;
                do {
                    end = readTag();
                } while (end != 0 && skipField(end));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new m("Protocol message tag had invalid wire type.");
        }
    }

    /** Limits reading to the next length bytes; returns the old limit for popLimit. */
    public int pushLimit(int length) throws m {
        if (length < 0 || length > limit - pos) {
            throw new m("While parsing a protocol message, the input ended unexpectedly.");
        }
        int old = limit;
        limit = pos + length;
        return old;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    private void skip(int length) throws m {
        if (length < 0 || length > limit - pos) {
            throw new m("While parsing a protocol message, the input ended unexpectedly.");
        }
        pos += length;
    }

    private int readRawVarint32() throws m {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws m {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= limit) {
                throw new m("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new m("CodedInputStream encountered a malformed varint.");
    }
}
