package unnamed;

public class TripletEncoder implements TextEncoderBase {

    // Packs three values into two codewords: value = v1 * 1600 + v2 * 40 + v3 + 1
    public static void writeTriplet(EncoderContext encoderContext, StringBuilder sb) {
        int value = sb.charAt(0) * 1600 + sb.charAt(1) * 40 + sb.charAt(2) + 1;
        char high = (char) (value / 256);
        char low = (char) (value % 256);
        encoderContext.codewords.append(new String(new char[]{high, low}));
        sb.delete(0, 3);
    }

    @Override
    public void encode(EncoderContext encoderContext) {
        StringBuilder sb = new StringBuilder();
        while (encoderContext.hasMoreCharacters()) {
            char c = encoderContext.getCurrentChar();
            encoderContext.pos++;
            int lastCharSize = encodeChar(sb, c);
            int unwritten = sb.length() / 3 << 1;
            int codewordCount = encoderContext.codewords.length() + unwritten;
            encoderContext.updateSymbolInfo(codewordCount);
            int available = encoderContext.symbolInfo.dataCapacity - codewordCount;
            if (!encoderContext.hasMoreCharacters()) {
                // End of input: step back over characters that do not fit the remaining space
                StringBuilder removed = new StringBuilder();
                if (sb.length() % 3 == 2 && available != 2) {
                    int length = sb.length();
                    sb.delete(length - lastCharSize, length);
                    encoderContext.pos--;
                    lastCharSize = encodeChar(removed, encoderContext.getCurrentChar());
                    encoderContext.symbolInfo = null;
                }
                while (sb.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    int length = sb.length();
                    sb.delete(length - lastCharSize, length);
                    encoderContext.pos--;
                    lastCharSize = encodeChar(removed, encoderContext.getCurrentChar());
                    encoderContext.symbolInfo = null;
                }
                break;
            }
            if (sb.length() % 3 == 0
                    && ModeLookahead.nextMode(encoderContext.message, encoderContext.pos, getMode()) != getMode()) {
                encoderContext.newEncoding = 0;
                break;
            }
        }
        finishEncoding(encoderContext, sb);
    }

    public int getMode() {
        return 1;
    }

    public int encodeChar(StringBuilder sb, char c) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - ','));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - '3'));
            return 1;
        } else if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        } else if (c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - '!'));
            return 2;
        } else if (c <= '@') {
            sb.append('\u0001');
            sb.append((char) (c - '+'));
            return 2;
        } else if (c <= '_') {
            sb.append('\u0001');
            sb.append((char) (c - 'E'));
            return 2;
        } else if (c <= 127) {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        } else {
            sb.append("\u0001\u001e");
            return encodeChar(sb, (char) (c - 128)) + 2;
        }
    }

    public void finishEncoding(EncoderContext encoderContext, StringBuilder sb) {
        int i2 = (sb.length() / 3) * 2;
        int length = sb.length() % 3;
        int length2 = encoderContext.codewords.length() + i2;
        encoderContext.updateSymbolInfo(length2);
        int i3 = encoderContext.symbolInfo.dataCapacity - length2;
        if (length == 2) {
            sb.append('\0');
            while (sb.length() >= 3) {
                writeTriplet(encoderContext, sb);
            }
            if (encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else if (i3 == 1 && length == 1) {
            while (sb.length() >= 3) {
                writeTriplet(encoderContext, sb);
            }
            if (encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
            encoderContext.pos--;
        } else if (length == 0) {
            while (sb.length() >= 3) {
                writeTriplet(encoderContext, sb);
            }
            if (i3 > 0 || encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else {
            Checks.fail("Unexpected case. Please report!");
            return;
        }
        encoderContext.newEncoding = 0;
    }
}
