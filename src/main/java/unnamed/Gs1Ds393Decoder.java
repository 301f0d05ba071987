/*
 * Builds a GS1 element string from a bit buffer: a GTIN header, then an identifier of the form
 * (393d), then a zero-padded three-digit field, then the remaining text from the general decoder.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.oned.rss.expanded.decoders.a_2;

public final class Gs1Ds393Decoder extends GtinEncoder {
    public Gs1Ds393Decoder(BitBuffer bitBuffer) {
        super(bitBuffer);
    }

    @Override
    public final String decodeInformation() throws FormatException, NotFoundException {
        // An information size below 48 is rejected as not found rather than as a format error.
        if (information.size < 48) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder sb = new StringBuilder();
        appendGtinHeader(sb, 8);
        a_2 decoder = this.generalDecoder;
        int aiDigit = a_2.c(48, 2, decoder.a);
        sb.append("(393");
        sb.append(aiDigit);
        sb.append(')');
        int number = a_2.c(50, 10, decoder.a);
        // left-pad the number to three digits
        if (number / 100 == 0) {
            sb.append('0');
        }
        if (number / 10 == 0) {
            sb.append('0');
        }
        return sb.append(number).append(decoder.b(60, null).b).toString();
    }
}
