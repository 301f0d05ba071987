/*
 * Decodes a fixed 84-bit field into text. Inherited helpers append the leading parts first. A
 * 16-bit packed date is then unpacked into six digits behind the value label. appendSymbol and
 * extractNumericValue split one number at 100000 into a bracketed label and a remainder.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class DateAiDecoder extends AbstractFieldDecoder {
    public final String dateAi;
    public final String valueAi;

    public DateAiDecoder(BitArray bitArray, String str, String str2) {
        super(bitArray);
        this.valueAi = str2;
        this.dateAi = str;
    }

    @Override
    public final String decode() throws NotFoundException {
        // Any other bit count is rejected with NotFoundException rather than partly decoded.
        if (this.information.size == 84) {
            StringBuilder sb = new StringBuilder();
            appendBlock(sb, 8);
            appendEncodedNumber(sb, 48, 20);
            // The arguments 68 and 16 add up to 84, the only size accepted above.
            int c = com.google.zxing.oned.rss.expanded.decoders.a_2.c(68, 16, this.decoder.bits);
            // 38400 marks an absent date
            if (c != 38400) {
                sb.append('(');
                sb.append(this.valueAi);
                sb.append(')');
                // Unpacked by mixed radix: for c = 7521, i3 = 1, i4 = 235, i5 = 235 % 12 + 1 = 8
                // and i6 = 19, which are appended as "190801".
                int i3 = c % 32;
                int i4 = c / 32;
                int i5 = (i4 % 12) + 1;
                int i6 = i4 / 12;
                // Any part below 10 gets a leading zero, so values under 100 always take two
                // digits.
                if ((i6 / 10) == 0) {
                    sb.append('0');
                }
                sb.append(i6);
                if ((i5 / 10) == 0) {
                    sb.append('0');
                }
                sb.append(i5);
                if ((i3 / 10) == 0) {
                    sb.append('0');
                }
                sb.append(i3);
            }
            return sb.toString();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final void appendSymbol(StringBuilder sb, int i) {
        sb.append('(');
        sb.append(this.dateAi);
        // For i = 312345 this appends "(" + dateAi + "3)", while extractNumericValue keeps the
        // remaining 12345.
        sb.append(i / 100000);
        sb.append(')');
    }

    @Override
    public final int extractNumericValue(int i) {
        return i % 100000;
    }
}
