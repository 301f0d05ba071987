/*
 * Holds the lookup tables for packing text into Aztec character modes, all built once in static
 * initializers. charValueTable gives each byte's code in each mode, latchTable gives the cost of
 * switching modes for good, and shiftTable marks the mode pairs that allow a one-character shift.
 * An instance only keeps the input bytes. simplifyTokens prunes a list of candidate encoder states
 * with EncoderState.fitsWithin, so that no kept state fits within another kept state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public final class AztecHighLevelEncoder {

    public final byte[] data;

    /**
     * Indexed by the MODE_ constants below, in the same order, so modeNames[MODE_DIGIT] is
     * "DIGIT".
     */
    public static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    static final int MODE_UPPER = 0;
    static final int MODE_LOWER = 1;
    static final int MODE_DIGIT = 2;
    static final int MODE_MIXED = 3;
    static final int MODE_PUNCT = 4;

    /**
     * charValueTable[mode][byte] is the code of that byte in that mode. A byte with no code in a
     * mode stays at the array default of 0.
     */
    public static final int[][] charValueTable;

    // Latch cost from one mode to another: bit count in the upper 16 bits, code bits in the lower 16
    public static final int[][] latchTable = {{0, 327708, 327710, 327709, 656318}, {590318, 0, 327710, 327709, 656318},
            {262158, 590300, 0, 590301, 932798}, {327709, 327708, 656318, 0, 327710},
            {327711, 656380, 656382, 656381, 0}};

    static {
        // Five rows, one per MODE_ constant, and 256 columns, so any unsigned byte value can index
        // a row directly.
        charValueTable = new int[5][256];
        charValueTable[MODE_UPPER][' '] = 1;
        // Codes start at 2 because space takes 1: 'A' maps to 2 and 'Z' to 27.
        for (int c = 'A'; c <= 'Z'; c++) charValueTable[MODE_UPPER][c] = c - 'A' + 2;
        charValueTable[MODE_LOWER][' '] = 1;
        for (int c = 'a'; c <= 'z'; c++) charValueTable[MODE_LOWER][c] = c - 'a' + 2;
        charValueTable[MODE_DIGIT][' '] = 1;
        for (int c = '0'; c <= '9'; c++) charValueTable[MODE_DIGIT][c] = c - '0' + 2;
        charValueTable[MODE_DIGIT][','] = 12;
        charValueTable[MODE_DIGIT]['.'] = 13;
        // Each character's code is its position in this array, so '@' at index 20 gets 20 and '\r'
        // at index 14 gets 14.
        int[] mixedTable = {
                '\0', ' ', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\b', '\t', '\n',
                '\13', '\f', '\r', '\33', '\34', '\35', '\36', '\37', '@', '\\', '^', '_',
                '`', '|', '~', '\177'
        };
        for (int i = 0; i < mixedTable.length; i++) {
            charValueTable[MODE_MIXED][mixedTable[i]] = i;
        }
        int[] punctTable = {
                '\0', '\r', '\0', '\0', '\0', '\0', '!', '\'', '#', '$', '%', '&', '\'', '(', ')', '*',
                '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'
        };
        for (int i = 0; i < punctTable.length; i++) {
            // Zero entries are placeholders. Skipping them keeps column 0 untouched, while '\r' at
            // index 1 still gets code 1.
            if (punctTable[i] > 0) {
                charValueTable[MODE_PUNCT][punctTable[i]] = i;
            }
        }
    }

    /**
     * shiftTable[from][to] is -1 for every pair that has no shift. Only the pairs set below get a
     * value.
     */
    public static final int[][] shiftTable;

    static {
        shiftTable = new int[6][6];
        for (int[] table : shiftTable) {
            Arrays.fill(table, -1);
        }
        shiftTable[MODE_UPPER][MODE_PUNCT] = 0;

        shiftTable[MODE_LOWER][MODE_PUNCT] = 0;
        shiftTable[MODE_LOWER][MODE_UPPER] = 28;

        shiftTable[MODE_MIXED][MODE_PUNCT] = 0;

        shiftTable[MODE_DIGIT][MODE_PUNCT] = 0;
        shiftTable[MODE_DIGIT][MODE_UPPER] = 15;
    }

    public AztecHighLevelEncoder(byte[] data) {
        this.data = data;
    }

    /**
     * Keeps a token only if no token already kept fits within it. Adding a token first removes
     * each kept token that fits within it. Example: for [a, b] where b.fitsWithin(a), a is removed
     * and the result is [b]. If instead a.fitsWithin(b), b is dropped and the result stays [a].
     */
    public static LinkedList<EncoderState> simplifyTokens(LinkedList<EncoderState> tokens) {
        LinkedList<EncoderState> result = new LinkedList<>();

        for (EncoderState token : tokens) {
            boolean add = true;
            Iterator<EncoderState> iterator = result.iterator();
            while (iterator.hasNext()) {
                EncoderState oldToken = iterator.next();

                if (oldToken.fitsWithin(token)) {
                    add = false;
                    break;
                }
                if (token.fitsWithin(oldToken)) {
                    iterator.remove();
                }
            }
            if (add) {
                result.add(token);
            }
        }

        return result;
    }

}
