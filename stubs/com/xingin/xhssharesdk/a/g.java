// Stand-in for the share SDK's shaded protobuf-lite output coder (CodedOutputStream under optimizer names):
// the protobuf wire format (varints, tags, length-delimited UTF-8) written straight to a stream.
package com.xingin.xhssharesdk.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public abstract class g {
    public static final Logger a = Logger.getLogger(g.class.getName());

    private final OutputStream out;

    g(OutputStream out) {
        this.out = out;
    }

    /** The coder over an output stream. */
    public static final class d extends g {
        public d(OutputStream out) {
            super(out);
        }
    }

    /** Size of a field's tag. */
    public static int j(int fieldNumber) {
        return q(fieldNumber << 3);
    }

    /** Size of an int32 value (negative values take ten bytes). */
    public static int b(int value) {
        return value >= 0 ? q(value) : 10;
    }

    /** Size of a string field: tag, length and UTF-8 bytes. */
    public static int c(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return j(fieldNumber) + q(length) + length;
    }

    /** Size of an int64 varint. */
    public static int d(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** Size of an unsigned 32-bit varint. */
    public static int q(int value) {
        return d(value & 0xFFFFFFFFL);
    }

    /** Writes a tag: field number and wire type. */
    public final void l(int fieldNumber, int wireType) {
        v((fieldNumber << 3) | wireType);
    }

    /** Writes an unsigned 32-bit varint. */
    public final void v(int value) {
        writeVarint(value & 0xFFFFFFFFL);
    }

    /** Writes an int32 field. */
    public final void f(int fieldNumber, int value) {
        l(fieldNumber, 0);
        writeVarint(value);
    }

    /** Writes a string field. */
    public final void m(int fieldNumber, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        l(fieldNumber, 2);
        v(bytes.length);
        write(bytes);
    }

    /** Writes the int64 field 8 (the one int64 field the share messages have). */
    public final void r(long value) {
        l(8, 0);
        writeVarint(value);
    }

    private void writeVarint(long value) {
        byte[] buf = new byte[10];
        int n = 0;
        while ((value & ~0x7FL) != 0) {
            buf[n++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf[n++] = (byte) value;
        out(buf, n);
    }

    private void write(byte[] bytes) {
        out(bytes, bytes.length);
    }

    private void out(byte[] bytes, int length) {
        try {
            out.write(bytes, 0, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
