/*
 * Orders EncoderState objects by their bits count, smallest first. The encoder passed to the
 * constructor is ignored.
 */
package unnamed;

import java.util.Comparator;

public class ReverseOrderComparator implements Comparator {
    public ReverseOrderComparator(AztecHighLevelEncoder encoder) {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        EncoderState encoderState = (EncoderState) first;
        EncoderState encoderState2 = (EncoderState) second;
        // For example, bits of 10 and 25 give -15, so the first state sorts earlier.
        return encoderState.bits - encoderState2.bits;
    }
}
