/*
 * Decodes text by passing an empty StringBuilder and the start value 5 to the inherited general
 * decoder and returning its result. A FormatException or NotFoundException from that decoder
 * propagates.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class BuilderStringDecoder extends RssDecoderBase {
    public BuilderStringDecoder(BitArray bitArray) {
        super(bitArray);
    }

    @Override
    public final String decodeText() throws FormatException, NotFoundException {
        StringBuilder sb = new StringBuilder();
        return generalDecoder.decodeAllCodes(sb, 5);
    }
}
