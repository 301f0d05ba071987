/*
 * Decodes the data segments of a ZXing barcode bit stream into text, with one method each for
 * numeric, alphanumeric, byte, Kanji and GB2312 modes. Each method reads fixed-width bit groups
 * from the shared BitReader, checks enough bits remain, appends to the caller's StringBuilder, and
 * throws FormatException on short input, out-of-range values or an unsupported charset. Segments
 * must be decoded in stream order because they all consume the same reader.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumMap;

public final class BitStreamSegmentDecoder {
    /**
     * Lookup table used by toAlphanumericChar, indexed by values 0 to 44.
     */
    public static final char[] alphanumericChars = {};

    private BitStreamSegmentDecoder() {
    }

    public static void decodeAlphanumericSegment(BitReader bits, StringBuilder result, int count, boolean fc1InEffect)
            throws FormatException {
        // Remembers where this segment's text begins so the fc1InEffect pass below rewrites only
        // characters this call appended.
        int start = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getFormatInstance();
            }
            // Eleven bits carry a pair as first*45+second; for example 1000 splits into indices 22
            // (1000/45) and 10 (1000%45). Values up to 2047 can yield a first index of 45, which
            // toAlphanumericChar rejects.
            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        // An odd count leaves one final character carried in 6 bits.
        if (count == 1) {
            if (bits.available() < 6) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(bits.readBits(6)));
        }

        if (fc1InEffect) {
            // Within this segment a doubled '%' collapses to one '%' and a lone '%' becomes the
            // ASCII group separator 0x1D; e.g. "A%%B%C" becomes "A%B", 0x1D, "C". Deleting at i+1
            // shortens the builder, so the bound re-reads length and the kept '%' is not paired
            // again.
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    public static void decodeByteSegment(BitReader bits, StringBuilder result, int count, CharacterSetECI currentCharacterSetECI,
                                  ArrayList<byte[]> byteSegments, EnumMap<com.google.zxing.DecodeHintType, Object> hints
    ) throws FormatException {

        // The whole segment is length-checked up front at 8 bits per byte, so no partial read
        // occurs.
        if (8 * count > bits.available()) {
            throw FormatException.getFormatInstance();
        }

        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }
        String encoding;
        if (currentCharacterSetECI == null) {
            if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.CHARACTER_SET)) {
                encoding = hints.get(DecodeHintType.CHARACTER_SET).toString();
            } else {
                // No charset given: guess it from the bytes themselves
                boolean canBeIso88591 = true;
                boolean canBeShiftJis = true;
                boolean canBeUtf8 = true;
                // A leading EF BB BF marks UTF-8 on its own, but only counts when more than three
                // bytes are present.
                boolean utf8Bom = count > 3 && readBytes[0] == (byte) 0xEF && readBytes[1] == (byte) 0xBB
                        && readBytes[2] == (byte) 0xBF;
                int utf8BytesLeft = 0;
                int utf8TwoByteChars = 0;
                int utf8ThreeByteChars = 0;
                int utf8FourByteChars = 0;
                int sjisBytesLeft = 0;
                int sjisKatakanaChars = 0;
                int sjisCurKatakanaWordLength = 0;
                int sjisMaxKatakanaWordLength = 0;
                int sjisCurDoubleByteWordLength = 0;
                int sjisMaxDoubleByteWordLength = 0;
                int isoHighOther = 0;
                // The scan stops early once all three candidates are ruled out, since no later
                // byte can restore one.
                for (int i = 0; i < count && (canBeIso88591 || canBeShiftJis || canBeUtf8); i++) {
                    int value = readBytes[i] & 0xFF;
                    if (canBeUtf8) {
                        // A lead byte 110xxxxx expects one continuation byte, 1110xxxx two,
                        // 11110xxx three; a 10xxxxxx lead or an 11111xxx byte rules UTF-8 out, as
                        // does a continuation position holding a byte below 0x80.
                        if (utf8BytesLeft > 0) {
                            if ((value & 0x80) != 0) {
                                utf8BytesLeft--;
                            } else {
                                canBeUtf8 = false;
                            }
                        } else if ((value & 0x80) != 0) {
                            if ((value & 0x40) == 0) {
                                canBeUtf8 = false;
                            } else if ((value & 0x20) == 0) {
                                utf8TwoByteChars++;
                                utf8BytesLeft += 1;
                            } else if ((value & 0x10) == 0) {
                                utf8ThreeByteChars++;
                                utf8BytesLeft += 2;
                            } else {
                                utf8BytesLeft += 3;
                                if ((value & 0x08) == 0) {
                                    utf8FourByteChars++;
                                } else {
                                    canBeUtf8 = false;
                                }
                            }
                        }
                    }
                    if (canBeIso88591) {
                        // Bytes 0x80 to 0x9F rule out ISO-8859-1; 0xA0 to 0xBF, 0xD7 and 0xF7 stay
                        // legal but are counted, feeding the Shift_JIS tie-break below.
                        if (value > 0x7F && value < 0xA0) {
                            canBeIso88591 = false;
                        } else if (value > 0x9F && (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                            isoHighOther++;
                        }
                    }
                    if (canBeShiftJis) {
                        // A trail byte must be 0x40 to 0xFC except 0x7F; as a first byte 0x80,
                        // 0xA0 and anything above 0xEF are invalid, 0xA1 to 0xDF is single-byte
                        // katakana, other high bytes open a two-byte character, and ASCII ends
                        // both runs.
                        if (sjisBytesLeft > 0) {
                            if (value >= 0x40 && value != 0x7F && value <= 0xFC) {
                                sjisBytesLeft--;
                            } else {
                                canBeShiftJis = false;
                            }
                        } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                            canBeShiftJis = false;
                        } else if (value > 0xA0 && value < 0xE0) {
                            sjisKatakanaChars++;
                            sjisCurKatakanaWordLength++;
                            if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                                sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                            }
                            sjisCurDoubleByteWordLength = 0;
                        } else if (value > 0x7F) {
                            sjisBytesLeft++;
                            sjisCurDoubleByteWordLength++;
                            if (sjisCurDoubleByteWordLength > sjisMaxDoubleByteWordLength) {
                                sjisMaxDoubleByteWordLength = sjisCurDoubleByteWordLength;
                            }
                            sjisCurKatakanaWordLength = 0;
                        } else {
                            sjisCurDoubleByteWordLength = 0;
                            sjisCurKatakanaWordLength = 0;
                        }
                    }
                }
                // A multi-byte character cut off by the end of the data disqualifies that
                // encoding.
                if (canBeUtf8 && utf8BytesLeft > 0) {
                    canBeUtf8 = false;
                }
                if (canBeShiftJis && sjisBytesLeft > 0) {
                    canBeShiftJis = false;
                }
                // Priority: UTF-8 if still valid and a BOM or any multi-byte character was seen;
                // Shift_JIS if valid and assumeShiftJis is set or a run of three or more appeared;
                // then ISO-8859-1; then any remaining valid candidate; else CharsetUtil's default
                // name. Pure ASCII lands on ISO8859_1 unless assumeShiftJis is set.
                if (canBeUtf8 && (utf8Bom || utf8TwoByteChars + utf8ThreeByteChars + utf8FourByteChars > 0)) {
                    encoding = "UTF8";
                } else if (canBeShiftJis && (CharsetUtil.assumeShiftJis || sjisMaxKatakanaWordLength >= 3
                        || sjisMaxDoubleByteWordLength >= 3)) {
                    encoding = "SJIS";
                } else if (canBeIso88591) {
                    // Even when ISO-8859-1 fits, Shift_JIS wins if exactly two katakana formed one
                    // run of two, or counted high bytes are at least a tenth of the data; e.g. 2
                    // such bytes in 20 gives 20 >= 20, so SJIS.
                    encoding = canBeShiftJis && (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2
                            || isoHighOther * 10 >= count) ? "SJIS" : "ISO8859_1";
                } else if (canBeShiftJis) {
                    encoding = "SJIS";
                } else if (canBeUtf8) {
                    encoding = "UTF8";
                } else {
                    encoding = CharsetUtil.defaultCharsetName;
                }
            }
        } else {
            // An ECI in effect overrides both the hint and the byte scan, and its name is used as
            // the charset.
            encoding = currentCharacterSetECI.name();
        }

        try {
            // Bytes are added to byteSegments only after decoding succeeds; an unknown charset
            // name raises FormatException before anything is appended.
            result.append(new String(readBytes, encoding));
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
        byteSegments.add(readBytes);
    }

    public static void decodeKanjiSegment(BitReader bits, StringBuilder result, int count)
            throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // Each 13-bit value packs a byte pair as high*0xC0+low; e.g. 193 gives 0x0101, below
            // 0x1F00, so adding 0x8140 yields bytes 0x82 0x41. Values from 0x1F00 up are shifted
            // by 0xC140 instead.
            int assembledTwoBytes = (twoBytes / 0x0C0) << 8 | (twoBytes % 0x0C0);
            if (assembledTwoBytes < 0x01F00) {
                assembledTwoBytes += 0x08140;
            } else {
                assembledTwoBytes += 0x0C140;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        try {
            result.append(new String(buffer, "SJIS"));
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
    }

    public static void decodeNumericSegment(BitReader bits, StringBuilder result, int count)
            throws FormatException {
        while (count >= 3) {
            if (bits.available() < 10) {
                throw FormatException.getFormatInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            // Ten bits can hold up to 1023, so values from 1000 up are rejected; e.g. 123 emits
            // digit values 1, 2 and 3 through toAlphanumericChar.
            if (threeDigitsBits >= 1000) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(threeDigitsBits / 100));
            result.append(toAlphanumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphanumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        // Leftover digits use 7 bits for two, which must be below 100, or 4 bits for one, which
        // must be below 10.
        if (count == 2) {
            if (bits.available() < 7) {
                throw FormatException.getFormatInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            if (twoDigitsBits >= 100) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(twoDigitsBits / 10));
            result.append(toAlphanumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            if (bits.available() < 4) {
                throw FormatException.getFormatInstance();
            }
            int digitBits = bits.readBits(4);
            if (digitBits >= 10) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(digitBits));
        }
    }

    public static char toAlphanumericChar(int value) throws FormatException {
        // Values of 45 or more raise FormatException before the table lookup.
        if (value >= 45) {
            throw FormatException.getFormatInstance();
        }
        return alphanumericChars[value];
    }

    public static void decodeGb2312Segment(BitReader bits, StringBuilder result, int count)
            throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // Same packing as the Kanji decoder with a base of 0x60: e.g. 97 gives 0x0101, below
            // 0x0A00, so adding 0xA1A1 yields bytes 0xA2 0xA2; values from 0x0A00 up add 0xA6A1.
            int assembledTwoBytes = (twoBytes / 0x060) << 8 | (twoBytes % 0x060);
            if (assembledTwoBytes < 0x00A00) {
                assembledTwoBytes += 0x0A1A1;
            } else {
                assembledTwoBytes += 0x0A6A1;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        try {
            result.append(new String(buffer, ""));
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
    }
}
