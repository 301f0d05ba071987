package aztec;

import com.google.zxing.common.BitArray;

/**
 * A binary run: the bytes input[start .. start + byteCount) written as a binary shift, with the
 * shift code and the run length header before the first byte (and before byte 31 when the run
 * has at most 62 bytes).
 */
public final class RunNode extends Node {
  public final short start;
  public final short byteCount;

  public RunNode(Node prev, int start, int byteCount) {
    super(prev);
    this.start = (short) start;
    this.byteCount = (short) byteCount;
  }

  @Override
  public void write(BitArray output, byte[] input) {
    int count = byteCount;
    for (int i = 0; i < count; i++) {
      if (i == 0 || (i == 31 && count <= 62)) {
        output.appendBits(31, 5); // binary shift code
        if (count > 62) {
          output.appendBits(count - 31, 16);
        } else if (i == 0) {
          output.appendBits(Math.min(count, 31), 5);
        } else {
          output.appendBits(count - 31, 5);
        }
      }
      output.appendBits(input[start + i], 8);
    }
  }

  @Override
  public String toString() {
    return "<" + start + "::" + (start + byteCount - 1) + '>';
  }
}
