/*
 * Declares two abstract int-returning encoding operations over a byte array range.
 */
package unnamed;

public abstract class Utf8Encoder {

  public abstract int encodeString(String string, byte[] array, int start, int length);

  public abstract int encodeBytes(byte[] array, int start, int length);
}
