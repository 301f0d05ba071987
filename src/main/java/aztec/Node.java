package aztec;

import com.google.zxing.common.BitArray;

/**
 * Each node points to the previous one and writes its own bits using a {@link BitArray}.
 * Tokens share their history this way instead of copying it.
 */
public abstract class Node {
  /**
   * Zero-bit start of every chain. Its null prev ends the walk in Token.toBitWriter.
   */
  public static final Node ROOT = new BitsNode(null, 0, 0);

  public final Node prev;

  public Node(Node prev) {
    this.prev = prev;
  }

  /**
   * Returns a new node and leaves this one unchanged, so several tokens can extend the same
   * history.
   */
  public final Node appendBits(int value, int bitCount) {
    return new BitsNode(this, value, bitCount);
  }
  
  public final Node appendRun(int length, int char_) {
    return new RunNode(this, length, char_);
  }
  
  public final Node getPrev() {
    return prev;
  }
  
  public abstract void write(BitArray output, byte[] input);
}
