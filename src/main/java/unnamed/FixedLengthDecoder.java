/*
 * Decoder base that turns its information bit field into text, appending a symbol and then an
 * encoded number, but only when the field is exactly 60 bits long.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class FixedLengthDecoder extends AbstractFieldDecoder {
    public FixedLengthDecoder(BitArray bitArray) {
        super(bitArray);
    }

    @Override
    public final String decodeInformation() throws NotFoundException {
        // only a 60-bit information field is valid for this format
        if (this.information.size == 60) {
            StringBuilder sb = new StringBuilder();
            appendSymbol(sb, 5);
            appendEncodedNumber(sb, 45, 15);
            return sb.toString();
        }
        // Any other length, shorter or longer, is treated as no match.
        throw NotFoundException.getNotFoundInstance();
    }
}
