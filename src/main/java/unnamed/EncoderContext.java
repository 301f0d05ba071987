/*
 * Holds the state of one encoding pass over a message: the message as single-byte characters, a
 * cursor position, the output buffer, shape hint and size limits, and the symbol chosen so far.
 * Callers read currentChar and hasMore while they advance position and append encoded characters.
 * They call updateSymbolInfo as the output grows, so that a large enough symbol is picked.
 */
package unnamed;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
    public ImageSize maxSize;
    public ImageSize minSize;
    public final String message;
    public final StringBuilder output;
    public int position;
    public SymbolShapeHint shapeHint;
    public int mark = -1;
    public byte lookahead = 0;

    public SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        // Encodes as ISO-8859-1, where unmappable characters become '?'. A '?' byte whose source
        // character is not '?' therefore marks an unsupported character, which is reported through
        // EventDispatcher2.throwIllegalArgument.
        var bytes = message.getBytes(StandardCharsets.ISO_8859_1);
        var sb = new StringBuilder(bytes.length);
        for (int i = 0, c = bytes.length; i < c; i++) {
            char ch = (char) (bytes[i] & 0xff);
            if (ch == '?' && message.charAt(i) != '?') {
                EventDispatcher2.throwIllegalArgument("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.message = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.output = new StringBuilder(message.length());
    }

    public final char currentChar() {
        // Has no bounds check, so position must be below the message length.
        return message.charAt(position);
    }

    /**
     * Leaves out the last lookahead characters: with a 10-character message and lookahead 2,
     * hasMore is true only while position is below 8.
     */
    public final boolean hasMore() {
        return position < message.length() - lookahead;
    }

    /**
     * Looks up a new symbol only when none is chosen yet or len exceeds its data capacity. With
     * capacity 8, len 5 keeps the current symbol, while len 9 triggers a lookup that honours
     * shapeHint, minSize and maxSize.
     */
    public final void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(len, shapeHint, minSize, maxSize);
        }
    }

    public final void appendChar(char ch) {
        output.append(ch);
    }
}
