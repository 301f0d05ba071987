package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Helpers for drawing and encoding bit matrices.
 */
public final class BitMatrixCodec {

  public static final int[] EMPTY_INT_ARRAY = {};

  private BitMatrixCodec() {
  }

  /**
   * Draws a bull's-eye pattern with its orientation marks into the matrix.
   *
   * @param matrix The matrix to draw into.
   * @param center The x- and y-coordinate of the pattern center.
   * @param size   The radius of the pattern.
   */
  public static void drawCornerPattern(BitMatrix matrix, int center, int size) {
    //Draws every second square ring, starting at the center
    for (int ringRadius = 0; ringRadius < size; ringRadius += 2) {
      int start = center - ringRadius;
      int offset = start;
      while (true) {
        int end = center + ringRadius;
        if (offset > end) {
          break;
        }
        matrix.set(offset, start);
        matrix.set(offset, end);
        matrix.set(start, offset);
        matrix.set(end, offset);
        offset++;
      }
    }

    //Orientation marks at the corners of the outer ring
    int low = center - size;
    matrix.set(low, low);
    int lowNext = low + 1;
    matrix.set(lowNext, low);
    matrix.set(low, lowNext);
    int high = center + size;
    matrix.set(high, low);
    matrix.set(high, lowNext);
    matrix.set(high, high - 1);
  }

  /**
   * Encodes a sequence of data words using Reed-Solomon error correction.
   *
   * @param totalBits The total bits in the symbol.
   * @param wordSize  The bit-width of each code word (4, 6, 8, 10, or 12).
   * @param dataWords The bit array containing the data words.
   * @return An encoded bit array with the code words appended, or null for an unsupported word size.
   */
  public static BitArray encodeWords(int totalBits, int wordSize, BitArray dataWords) {
    int dataWordCount = dataWords.size / wordSize;
    GenericGF field;
    switch (wordSize) {
      case 4:
        field = GenericGF.AZTEC_PARAM;
        break;
      case 6:
        field = GenericGF.AZTEC_DATA_6;
        break;
      case 8:
        field = GenericGF.AZTEC_DATA_8;
        break;
      case 10:
        field = GenericGF.AZTEC_DATA_10;
        break;
      case 12:
        field = GenericGF.AZTEC_DATA_12;
        break;
      default:
        EventDispatcher2.throwIllegalArgument("Unsupported word size ".concat(String.valueOf(wordSize)));
        return null;
    }
    ReedSolomonEncoder encoder = new ReedSolomonEncoder(field);
    int totalWords = totalBits / wordSize;
    int[] buffer = new int[totalWords];
    //Copies the data words into a separate buffer for RS encoding; the remaining words stay zero
    for (int i = 0; i < dataWordCount; i++) {
      int value = 0;
      for (int bit = 0; bit < wordSize; bit++) {
        value |= dataWords.get(i * wordSize + bit) ? (1 << (wordSize - bit - 1)) : 0;
      }
      buffer[i] = value;
    }
    encoder.encode(buffer, totalWords - dataWordCount);
    int padBits = totalBits % wordSize;
    BitArray result = new BitArray();
    //Leading zero bits for the part of the symbol that does not fill a whole word
    result.appendBits(0, padBits);
    for (int i = 0; i < totalWords; i++) {
      result.appendBits(buffer[i], wordSize);
    }
    return result;
  }

  /**
   * Splits the bits into words of wordSize, stuffing a bit into words whose upper bits are all equal.
   *
   * @param wordSize The bit-width of each code word.
   * @param bits     The bit array.
   * @return The stuffed bit array.
   */
  public static BitArray stuffBits(int wordSize, BitArray bits) {
    BitArray result = new BitArray();
    //Processes the bit array in groups of wordSize
    int totalSize = bits.size;
    int stuffMask = ((1 << wordSize) - 1) - 1;//Keeps the most significant wordSize - 1 bits
    int i = 0;
    while (i < totalSize) {
      //Collects the next word of data bits from the input; bits past the end count as ones
      int word = 0;
      for (int j = 0; j < wordSize; j++) {
        boolean isSet = i + j >= totalSize || bits.get(i + j);
        if (isSet) {
          word |= 1 << (wordSize - 1 - j);
        }
      }
      //Words whose upper bits are all ones or all zeros get a complementary low bit,
      //and the displaced input bit starts the next word
      int maskedVal = word & stuffMask;
      if (maskedVal == stuffMask) {
        result.appendBits(maskedVal, wordSize);
        i--;
      } else {
        if (maskedVal == 0) {
          result.appendBits(word | 1, wordSize);
          i--;
        } else {
          result.appendBits(word, wordSize);
        }
      }
      i += wordSize;
    }
    return result;
  }

}
