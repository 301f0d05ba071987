/*
 * Decodes Base64 text through one shared decoder from getDecoder. A static block fills a 256-entry
 * table that maps each alphabet byte to its 6-bit value and marks '=' as -2 and all other bytes as
 * -1. decode sizes the output from length and padding, then decodes four characters at a time on a
 * fast path. It falls back to a per-character loop for padding, bad bytes and the final short
 * unit.
 */
package j$.util;

import j$.sun.nio.cs.c;
import j$.time.h;

import java.util.Arrays;

public class Base64 {
    /**
     * Every call returns the same instance built in the static block; decode keeps all working
     * state in locals.
     */
    public static Decoder getDecoder() {
        return Decoder.c_3;
    }

    public static class Decoder {
        /**
         * decode's lookup table: the index is an input byte masked to 0–255, and the value is
         * 0–63, -2 for '=' or -1 for any byte not in the alphabet.
         */
        public static final int[] a;
        public static final int[] b;
        public static final Decoder c_3;

        static {
            int[] primaryTable = new int[256];
            a = primaryTable;
            Arrays.fill(primaryTable, -1);
            int i = 0;
            while (i < 64) {
                primaryTable[a_2.a[i]] = i;
                i++;
            }
            // '=' is marked as padding
            primaryTable[61] = -2;
            int[] secondaryTable = new int[256];
            b = secondaryTable;
            Arrays.fill(secondaryTable, -1);
            int j = 0;
            while (j < 64) {
                secondaryTable[a_2.b[j]] = j;
                j++;
            }
            secondaryTable[61] = -2;
            c_3 = new Decoder();
        }

        public byte[] decode(String str) {
            int outLength;
            byte[] bytes = str.getBytes(c.a);
            int length = bytes.length;
            if (length == 0) {
                outLength = 0;
            } else if (length >= 2) {
                int padding = 0;
                if (bytes[length - 1] == 61) {
                    padding = bytes[length + (-2)] == 61 ? 2 : 1;
                }
                if (padding == 0 && (length & 3) != 0) {
                    padding = 4 - (length & 3);
                }
                // Example: "TWE=" has length 4 and one '=', giving (7/4)*3-1 = 2 bytes; unpadded
                // "TWE" has length 3, so padding is taken as 4-3 = 1 and the size is also 2.
                outLength = (((length + 3) / 4) * 3) - padding;
            } else {
                throw new IllegalArgumentException("Input byte[] should at least have 2 bytes for base64 bytes");
            }
            byte[] out = new byte[outLength];
            int[] table = a;
            int inLength = bytes.length;
            int pos = 0;
            int outPos = 0;
            int bits = 0;
            // shift is where the next 6-bit value lands in the 24-bit group held in bits: 18, 12,
            // 6, 0, then below zero once four characters are in.
            int shift = 18;
            while (pos < inLength) {
                // fast path: decode whole 4-character units while no padding or invalid byte is seen
                if (shift == 18 && pos + 4 < inLength) {
                    // end rounds the remaining count down to a multiple of four, e.g. pos 0 with
                    // 10 bytes gives end 8, so the fast loop never reads past the input.
                    int end = ((inLength - pos) & (-4)) + pos;
                    while (pos < end) {
                        int b0 = table[bytes[pos] & 255];
                        int b1 = table[bytes[pos + 1] & 255];
                        int b2 = table[bytes[pos + 2] & 255];
                        int b3 = table[bytes[pos + 3] & 255];
                        // A -1 or -2 makes the OR negative; pos still points at this unit, so the
                        // slow path below reports or handles the byte.
                        if ((b0 | b1 | b2 | b3) < 0) {
                            break;
                        }
                        int unit = (b0 << 18) | (b1 << 12) | (b2 << 6) | b3;
                        out[outPos] = (byte) (unit >> 16);
                        out[outPos + 1] = (byte) (unit >> 8);
                        out[outPos + 2] = (byte) unit;
                        outPos += 3;
                        pos += 4;
                    }
                    if (pos >= inLength) {
                        break;
                    }
                }
                int next = pos + 1;
                byte b = bytes[pos];
                int value = table[b & 255];
                if (value < 0) {
                    // A -2 is '='. It is rejected at the start of a unit (shift 18), and after two
                    // characters (shift 6) a second '=' must follow. After three characters one
                    // '=' is enough.
                    if (value != -2) {
                        throw new IllegalArgumentException("Illegal base64 character " + Integer.toString(b, 16));
                    } else if ((shift == 6 && (next == inLength || bytes[next] != 61)) || shift == 18) {
                        throw new IllegalArgumentException("Input byte array has wrong 4-byte ending unit");
                    }
                    // padding ends the input; a second '=' is consumed after a two-character unit
                    pos = shift == 6 ? next + 1 : next;
                    break;
                }
                bits |= value << shift;
                shift -= 6;
                if (shift < 0) {
                    out[outPos] = (byte) (bits >> 16);
                    out[outPos + 1] = (byte) (bits >> 8);
                    out[outPos + 2] = (byte) bits;
                    outPos += 3;
                    shift = 18;
                    bits = 0;
                }
                pos = next;
            }
            // A final short unit of two characters (shift 6) yields one byte and three characters
            // (shift 0) yield two; a lone character (shift 12) cannot hold a byte.
            if (shift == 6) {
                out[outPos] = (byte) (bits >> 16);
                outPos++;
            } else if (shift == 0) {
                out[outPos] = (byte) (bits >> 16);
                out[outPos + 1] = (byte) (bits >> 8);
                outPos += 2;
            } else if (shift == 12) {
                throw new IllegalArgumentException("Last unit does not have enough valid bits");
            }
            if (pos < inLength) {
                h.k("Input byte array has incorrect ending byte at ", pos);
                return null;
            } else if (outPos != out.length) {
                return Arrays.copyOf(out, outPos);
            } else {
                return out;
            }
        }
    }
}
