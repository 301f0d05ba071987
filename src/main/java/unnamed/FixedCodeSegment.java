/*
 * Fixed-length decoder whose numeric value passes through unchanged and whose symbol step appends
 * the literal text "(3103)" to the buffer.
 */
package unnamed;

public final class FixedCodeSegment extends FixedLengthDecoder {
    public FixedCodeSegment(EncodedBits generalBitArray) {
        super(generalBitArray);
    }

    @Override
    public final int extractNumericValue(int i) {
        return i;
    }

    @Override
    public final void appendSymbol(StringBuilder bufferedNumeric, int i) {
        bufferedNumeric.append("(3103)");
    }
}
