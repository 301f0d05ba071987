/*
 * Reads the eight digits of an EAN-8 row and appends each one to result. Four digits come after
 * the start guard, then the middle guard is located, then four more digits follow. Every digit is
 * matched against L_PATTERNS. The return value is the offset just past the last digit read.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

/**
 * Decodes EAN-8 barcodes.
 */
public final class Ean8Reader extends UpcEanReader {

  public final int[] decodeMiddleCounters = new int[4];

  @Override
  public final int decodeMiddle(BitArray row, int[] startRange, StringBuilder result)
      throws NotFoundException {
    // One counter array is shared by every call on this instance, so it is zeroed before each
    // decode.
    final int[] counters = decodeMiddleCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.size;
    int rowOffset = startRange[1];

    // The loop stops early if the row ends, which can leave fewer than four digits appended.
    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = decodeDigit(row, counters, rowOffset, L_PATTERNS);
      result.append((char) ('0' + bestMatch));
      // Adding all four bar and space widths moves rowOffset past the digit just read.
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    // Element 1 of the returned guard range is the guard's end, where the second half begins.
    rowOffset = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN, new int[5])[1];

    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = decodeDigit(row, counters, rowOffset, L_PATTERNS);
      result.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    return rowOffset;
  }

  @Override
  public final BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_8;
  }
}
