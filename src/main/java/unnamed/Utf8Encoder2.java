package unnamed;

import com.xingin.xhssharesdk.a.b0;

/**
 * Encodes a String as UTF-8 into a bounded slice of a byte array, and checks whether a byte range
 * holds well-formed UTF-8. encodeString writes from offset i for at most i2 bytes and returns the
 * index after the last byte written. It throws b0.c on an unpaired surrogate and
 * ArrayIndexOutOfBoundsException when a character does not fit. encodeBytes returns 0 when the
 * range ends on a complete valid sequence and -1 on malformed input. For an unfinished sequence at
 * the end it returns a value built from the trailing bytes.
 */
public final class Utf8Encoder2 extends Utf8Encoder {
    @Override // unnamed.Utf8Encoder
    public final int encodeString(String str, byte[] bArr, int i, int i2) {
        char c;
        int i4;
        int length = str.length();
        int i5 = i2 + i;
        int i6 = 0;
        // Fast path: leading ASCII characters are copied one byte each while room remains; if the
        // whole string is ASCII and fits, the result is just i plus its length.
        while (i6 < length && (i4 = i6 + i) < i5 && (c = str.charAt(i6)) < 128) {
            bArr[i4] = (byte) c;
            i6++;
        }
        if (i6 == length) {
            return i + length;
        }
        // i7 is the next write position and i5 the exclusive end of the writable slice.
        int i7 = i + i6;
        for (; i6 < length; i6++) {
            char charAt = str.charAt(i6);
            if (charAt < 128 && i7 < i5) {
                bArr[i7] = (byte) charAt;
                i7++;
            } else if (charAt < 2048 && i7 <= i5 - 2) {
                int i8 = i7 + 1;
                bArr[i7] = (byte) ((charAt >>> 6) | 960);
                i7 += 2;
                bArr[i8] = (byte) ((charAt & '?') | 128);
            } else if ((charAt < 55296 || 57343 < charAt) && i7 <= i5 - 3) {
                int i9 = i7 + 1;
                bArr[i7] = (byte) ((charAt >>> '\f') | 480);
                int i10 = i7 + 2;
                bArr[i9] = (byte) (((charAt >>> 6) & 63) | 128);
                i7 += 3;
                bArr[i10] = (byte) ((charAt & '?') | 128);
            } else if (i7 <= i5 - 4) {
                int i11 = i6 + 1;
                if (i11 != str.length()) {
                    char charAt2 = str.charAt(i11);
                    if (Character.isSurrogatePair(charAt, charAt2)) {
                        int codePoint = Character.toCodePoint(charAt, charAt2);
                        bArr[i7] = (byte) ((codePoint >>> 18) | 240);
                        int i12 = i7 + 2;
                        bArr[i7 + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                        int i13 = i7 + 3;
                        bArr[i12] = (byte) (((codePoint >>> 6) & 63) | 128);
                        i7 += 4;
                        bArr[i13] = (byte) ((codePoint & 63) | 128);
                        i6 = i11;
                        continue;
                    } else {
                        i6 = i11;
                    }
                }
                // Reached for a surrogate without a valid partner, including one that ends the
                // string.
                throw new b0.c(i6 - 1, length);
            } else {
                // Out of room: an invalid surrogate is still reported as b0.c, so malformed input
                // is told apart from a short buffer.
                if (55296 <= charAt && charAt <= 57343) {
                    int i14 = i6 + 1;
                    if (i14 == str.length() || !Character.isSurrogatePair(charAt, str.charAt(i14))) {
                        throw new b0.c(i6, length);
                    }
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt + " at index " + i7);
            }
        }
        return i7;
    }

    @Override // unnamed.Utf8Encoder
    public final int encodeBytes(byte[] bArr, int i, int i2) {
        while (i < i2) {
            if (bArr[i] >= 0) {
                i++;
                continue;
            }
            while (i < i2) {
                int i3 = i + 1;
                byte b2 = bArr[i];
                if (b2 < 0) {
                    // Two-byte lead; leads below -62 (0xC0, 0xC1) would only encode overlong forms
                    // and fall through to the -1 return.
                    if (b2 < -32) {
                        if (i3 >= i2) {
                            // The lead is the last byte in range, so it is returned as the pending
                            // state.
                            return b2;
                        }
                        if (b2 >= -62) {
                            i += 2;
                            if (bArr[i3] <= -65) {
                                continue;
                            }
                        }
                    } else if (b2 < -16) {
                        // Fewer than two follow-bytes remain, so the sequence is unfinished: a
                        // lone lead is returned itself, and a lead with one follow-byte is packed
                        // by twoBytes.
                        if (i3 >= i2 - 1) {
                            byte b3 = bArr[i];
                            int i4 = i2 - i3;
                            if (i4 != 0) {
                                if (i4 != 1) {
                                    if (i4 == 2) {
                                        return Utf8PartialState.threeBytes(b3, bArr[i3], bArr[i + 2]);
                                    }
                                    ThrowHelper2.preventInstantiation();
                                    return 0;
                                }
                                return Utf8PartialState.twoBytes(b3, bArr[i3]);
                            }
                            if (b3 <= -12) {
                                return b3;
                            }
                        } else {
                            int i4 = i + 2;
                            byte b4 = bArr[i3];
                            // After 0xE0 the second byte must be at least 0xA0 to rule out
                            // overlong forms, and after 0xED it must be below 0xA0 to rule out
                            // surrogate code points.
                            if (b4 <= -65 && (b2 != -32 || b4 >= -96) && (b2 != -19 || b4 < -96)) {
                                i += 3;
                                if (bArr[i4] <= -65) {
                                    continue;
                                }
                            }
                        }
                    } else if (i3 >= i2 - 2) {
                        byte b5 = bArr[i];
                        int i6 = i2 - i3;
                        if (i6 != 0) {
                            if (i6 != 1) {
                                if (i6 == 2) {
                                    return Utf8PartialState.threeBytes(b5, bArr[i3], bArr[i + 2]);
                                }
                                ThrowHelper2.preventInstantiation();
                                return 0;
                            }
                            return Utf8PartialState.twoBytes(b5, bArr[i3]);
                        }
                        if (b5 <= -12) {
                            return b5;
                        }
                    } else {
                        int i7 = i + 2;
                        int b6 = bArr[i3];
                        if (b6 <= -65) {
                            // Adding 112 and the lead's low bits shifted to the top leaves the top
                            // two bits zero only for an allowed lead and second byte. Example:
                            // lead 0xF0 (-16) shifted left by 28 gives 0; second byte 0x90 (-112)
                            // becomes 0 and passes, while 0x80 (-128) becomes -16, shifts to -1
                            // and is rejected as overlong.
                            b6 += 112;
                            if (b6 + (b2 << 28) >> 30 == 0) {
                                int i5 = i + 3;
                                if (bArr[i7] <= -65) {
                                    i += 4;
                                    if (bArr[i5] <= -65) {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // Every failed check in the branches above ends here and marks the input
                    // malformed.
                    return -1;
                }
                i = i3;
            }
            break;
        }
        // Reached when the scan runs out of bytes and every sequence in the range was complete.
        return 0;
    }
}
