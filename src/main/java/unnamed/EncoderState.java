package unnamed;

/**
 * State represents all information about a sequence necessary to generate the current output.
 * Note that a state is immutable.
 */
public final class EncoderState {

    public static final EncoderState EMPTY =
            new EncoderState(BitSerializable.EMPTY_SYMBOL,
                    0, // Starting mode of sequence
                    0, // No bits/bytes yet
                    0);

    // The current mode of the encoding (or the mode to which we'll return if
    // we're in Binary Shift mode.
    public final int mode;
    // The list of tokens that we output.  If we are in Binary Shift mode, this
    // token list does *not* yet included the token for those bytes
    public final BitSerializable stream;
    // The total number of bits used so far
    public final int bits;
    // The number of bytes in the pending binary shift sequence
    public final int bytes;

    private EncoderState(BitSerializable stream,
            int mode,
            int bytes,
            int bits) {
        this.stream = stream;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    /*
     * return the state after appending the byte at the given index
     * to the pending binary shift sequence.
     */
    public EncoderState addLiteral(int index) {
        BitSerializable stream = this.stream;
        int mode = this.mode;
        int bits = this.bits;
        int binaryShiftByteCount = this.bytes;

        // Latch from mode 2 or 4 to mode 0 first
        if (mode == 4 || mode == 2) {
            mode = 0;
            // Each cost packs the code in its low 16 bits and the bit length in its high 16 bits.
            int cost = AztecHighLevelEncoder.latchTable[this.mode][0];
            stream = new BitSequenceWriter(stream, cost & 0xffff, cost >> 16);
            bits += cost >> 16;
        }

        // The bit cost of this byte depends on how many bytes are already pending
        int deltaBitCount = binaryShiftByteCount != 0 && binaryShiftByteCount != 31
                ? (binaryShiftByteCount == 62 ? 9 : 8)
                : 18;
        EncoderState state = new EncoderState(stream, mode, binaryShiftByteCount + 1,
                bits + deltaBitCount);
        // If reached the maximum Binary Shift length of 2078 bytes, flush the
        // stream and start another binary shift sequence.
        if (state.bytes == 2078) {
            state = state.flushPending(index + 1);
        }
        return state;
    }

    /**
     Flush any pending binary shift at the current index, and return the flushed state.
     @return the same state if there is no pending binary shift.
     */
    public EncoderState flushPending(int index) {
        if (bytes == 0) {
            return this;
        }
        BitSerializable stream = this.stream;
        // The pending bytes end at index, so the segment starts at index - bytes.
        return new EncoderState(new BytesRangeSegment(stream, index - bytes, bytes), mode, 0, bits);
    }

    /**
     * True when this state is no worse than the other, counting the cost to reach its mode and the
     * difference in pending shift overhead.
     */
    public boolean fitsWithin(EncoderState state) {
        int result = bits - state.bits +
                (AztecHighLevelEncoder.latchTable[mode][state.mode] >> 16);

        if (bytes < state.bytes) {
            result += bits32ForBytes(state.bytes) - bits32ForBytes(bytes);
        } else if (bytes > state.bytes && state.bytes > 0) {
            // A longer pending run than another non-empty one may still need an extra header,
            // which is charged 10 bits.
            result += 10;
        }
        return result <= 0;
    }

    // Extra bits charged for a binary shift sequence of the given length
    private static int bits32ForBytes(int bytes) {
        if (bytes > 62) {
            return 21;
        } else if (bytes > 31) {
            return 20;
        } else if (bytes > 0) {
            return 10;
        } else {
            return 0;
        }
    }

    public EncoderState switchMode(int mode, int value) {
        BitSerializable stream = this.stream;
        int bits = this.bits;

        if (mode != this.mode) {
            int cost = AztecHighLevelEncoder.latchTable[this.mode][mode];
            stream = new BitSequenceWriter(stream, cost & 0xffff, cost >> 16);
            bits += cost >> 16;
        }

        // Mode 2 values take 4 bits and all other modes take 5.
        int valueSize = mode == 2 ? 4 : 5;
        stream = new BitSequenceWriter(stream, value, valueSize);
        return new EncoderState(stream, mode, 0, bits + valueSize);
    }

    /**
     * Writes the mode's latch code for value, then a 5-bit cost field, and leaves no bytes
     * pending.
     */
    public EncoderState addDistance(int value, int cost) {
        BitSerializable stream = this.stream;
        int mode = this.mode;
        int bits = this.bits;
        int valueSize = mode == 2 ? 4 : 5;
        stream = new BitSequenceWriter(stream, AztecHighLevelEncoder.latchTable[mode][value], valueSize);
        stream = new BitSequenceWriter(stream, cost, 5);
        return new EncoderState(stream, mode, 0, bits + valueSize + 5);
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d",
                AztecHighLevelEncoder.modeNames[mode], bits, bytes);
    }
}
