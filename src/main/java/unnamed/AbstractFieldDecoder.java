/*
 * Builds a field string from the decoder's bits: it reads a value at the given location and size,
 * then subclasses turn that value into a leading symbol and a numeric part, which is written
 * padded to six digits.
 */
package unnamed;

public abstract class AbstractFieldDecoder extends GtinEncoder {
  public AbstractFieldDecoder(BitArray information) {
    super(information);
  }

  public final void appendEncodedNumber(StringBuilder buf, int fieldLocation, int numericSize) {
    int lastAIdigit = com.google.zxing.oned.rss.expanded.decoders.a_2.c(fieldLocation, numericSize, decoder.bits);
    appendSymbol(buf, lastAIdigit);
    int remove = extractNumericValue(lastAIdigit);
    int div = 100000;
    // Pad the value with leading zeros to six digits
    for (int i = 0; i < 5; i++) {
      // Example: remove 42 gives 42/100000 through 42/100 all zero (four zeros), then 42/10 is 4,
      // so "000042"; values of 100000 or more get no padding.
      if (remove / div == 0) {
        buf.append('0');
      }
      div /= 10;
    }
    buf.append(remove);
  }

  /**
   * Receives the value read from the bits and appends whatever precedes the padded number.
   */
  public abstract void appendSymbol(StringBuilder buf, int parsedFields);

  /**
   * Receives the same value and returns the number that appendEncodedNumber pads.
   */
  public abstract int extractNumericValue(int parsedFields);
}
