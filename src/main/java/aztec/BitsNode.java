/*
 * A history node that appends one fixed group of bits. The value and the bit count are narrowed to
 * short when stored.
 */
package aztec;

import com.google.zxing.common.BitArray;

public final class BitsNode extends Node {
  public final short value;
  public final short bitCount;
  
  public BitsNode(Node prev, int value, int bitCount) {
    super(prev);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }
  
  @Override
  public void write(BitArray output, byte[] input) {
    output.appendBits(value, bitCount);
  }
  
  @Override
  public String toString() {
    // The value is masked to bitCount bits and a guard bit is set above them, so leading zeros
    // survive; substring(1) then drops the guard. For example, value 5 with 5 bits gives 37, which
    // is "100101" and shows as <00101>.
    int value = this.value & ((1 << bitCount) - 1) | 1 << bitCount;
    return '<' + Integer.toBinaryString(value).substring(1) + '>';
  }
}
