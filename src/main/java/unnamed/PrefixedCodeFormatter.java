/*
 * Writes one of two fixed prefixes depending on the value's size and strips the 10000 offset.
 * Example: 12345 gets "(3203)" and value 2345, while 9999 gets "(3202)" and stays 9999.
 */
package unnamed;

public final class PrefixedCodeFormatter extends FixedLengthDecoder {
    public PrefixedCodeFormatter(BitArray bitArray) {
        super(bitArray);
    }

    @Override
    public final void appendSymbol(StringBuilder stringBuilder, int i) {
        if (i < 10000) {
            stringBuilder.append("(3202)");
        } else {
            stringBuilder.append("(3203)");
        }
    }

    @Override
    public final int extractNumericValue(int i) {
        return i < 10000 ? i : i - 10000;
    }
}
