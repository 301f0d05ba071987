/*
 * Encodes a run of message characters as one length-prefixed block of codewords in the
 * EncoderContext. It gathers characters until a look-ahead check stops it, fills in a one- or
 * two-character length field when needed, and then writes every character shifted by a
 * position-dependent offset.
 */
package unnamed;

public final class MessageEncoder implements TextEncoderBase {
    @Override // unnamed.TextEncoderBase
    public final void encode(EncoderContext context) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Placeholder for the length field. It stays 0 when the input ends here and the symbol
        // needs no padding.
        sb.append((char) 0);
        StringBuilder codewords;
        while (true) {
            boolean hasMore = context.hasMore();
            codewords = context.codewords;
            if (!hasMore) {
                break;
            }
            sb.append(context.nextChar());
            int pos = ++context.pos;
            // After each character, a countRun result other than 5 (for the rest of the message,
            // with argument 5) sets newEncoding to 0 and stops gathering.
            if (CharsetChecker.countRun(context.msg, pos, 5) != 5) {
                context.newEncoding = 0;
                break;
            }
        }
        int length = sb.length() - 1;
        // The symbol size is chosen from the codewords already written, plus the data, plus one
        // length character.
        int currentSize = codewords.length() + length + 1;
        context.updateSymbolInfo(currentSize);
        boolean mustPad = context.symbolInfo.dataCapacity - currentSize > 0;
        if (context.hasMore() || mustPad) {
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else if (length <= 1555) {
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            } else {
                CompatHelper.throwIllegalState("Message length not in valid ranges: " + length);
                return;
            }
        }
        int length2 = sb.length();
        // Each offset is (current codeword count + 1) × 149 mod 255, plus 1. With nothing written
        // yet the offset is 150, so a character 200 gives 350, which wraps to 94.
        for (; i < length2; i++) {
            char charAt = sb.charAt(i);
            // Randomize each codeword with the 255-state pseudo-random sequence.
            int i4 = (codewords.length() + 1) * 149 % 255 + 1 + charAt;
            if (i4 > 255) {
                i4 -= 256;
            }
            context.writeCodeword((char) i4);
        }
    }
}
