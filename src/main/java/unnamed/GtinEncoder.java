/*
 * Writes a GTIN element string into a buffer from the bits of an RSS Expanded barcode. It appends
 * the (01) identifier and a fixed leading 9, then twelve digits read as four 10-bit groups, then a
 * computed check digit.
 */
package unnamed;

import com.google.zxing.oned.rss.expanded.decoders.GeneralAppIdDecoder;

public abstract class GtinEncoder extends RssDecoderBase {
  public GtinEncoder(BitArray information) {
    super(information);
  }

  public final void appendGtinHeader(StringBuilder buf, int currentPos) {
    buf.append("(01)");
    int initialPosition = buf.length();
    buf.append('9');

    // initialPosition marks the '9', so the check digit covers it plus the twelve digits appended
    // next.
    appendGtinDigits(buf, currentPos, initialPosition);
  }

  /**
   * Callers must already have placed exactly one digit at initialPosition, because the checksum
   * reads 13 characters starting there.
   */
  public final void appendGtinDigits(StringBuilder buf, int currentPos, int initialPosition) {
    for (int i = 0; i < 4; i++) {
      // Group i covers bits currentPos+10i through currentPos+10i+9, and each value is zero-padded
      // to three digits, so 7 becomes 007 and 45 becomes 045.
      int numeric = GeneralAppIdDecoder.extractNumericValueFromBitArray(i * 10 + currentPos, 10, generalDecoder.information);
      if (numeric / 100 == 0) {
        buf.append('0');
      }
      if (numeric / 10 == 0) {
        buf.append('0');
      }
      buf.append(numeric);
    }
    // weighted sum of the 13 digits, even positions count three times
    int checkSum = 0;
    for (int i = 0; i < 13; i++) {
      int digit = buf.charAt(i + initialPosition) - '0';
      checkSum += (i & 0x01) == 0 ? 3 * digit : digit;
    }
    // For a sum of 57 the digit is 10-7=3; a sum ending in 0 gives 10, which is written as 0.
    int checkDigit = 10 - (checkSum % 10);
    buf.append(checkDigit != 10 ? checkDigit : 0);
  }

}
