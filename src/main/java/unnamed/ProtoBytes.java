/*
 * Static holder for a shared empty byte array and the UTF-8 charset. Its initializer also runs
 * setLimit(0) on a ByteInputReader over that array and rethrows that checked exception as
 * IllegalArgumentException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoBytes {
    public static final byte[] EMPTY_BYTES;
    public static final Charset UTF8_CHARSET;

    static {
        Charset utf8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        byte[] bytes = new byte[0];
        EMPTY_BYTES = bytes;
        UTF8_CHARSET = utf8;
        ByteBuffer.wrap(bytes);
        ByteInputReader byteInputReader = new ByteInputReader(bytes, 0, 0, false);
        try {
            byteInputReader.setLimit(0);
        } catch (com.xingin.xhssharesdk.a.m e) {
            throw new IllegalArgumentException(e);
        }
    }
}
