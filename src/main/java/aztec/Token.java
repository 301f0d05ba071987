package aztec;

import java.util.Deque;
import java.util.LinkedList;

import com.google.zxing.common.BitArray;

/**
 * A token holds the chain of written nodes, the current mode, the length of a pending 
 * binary run and the total number of bits.
 */
public final class Token {
  /**
   * Starts in UPPER with no run and no bits.
   */
  public static final Token START = new Token(Node.ROOT, 0, 0, 0);
  public final Node node;
  public final int mode;
  public final int length;
  public final int bits;

  private Token(Node node, int mode, int length, int bits) {
    this.node = node;
    this.mode = mode;
    this.length = length;
    this.bits = bits;
  }

  /**
   * Returns the number of bits required to make the header for this token.
   */
  public static int headerBits(Token token) {
    // Run header size is 0 without a run, 10 bits up to 31 bytes, 20 up to 62 and 21 beyond.
    if (token.length > 62) {
      return 21;
    } else if (token.length > 31) {
      return 20;
    } else if (token.length > 0) {
      return 10;
    } else {
      return 0;
    }
  }
  
  /**
   * Add a character to this token, return the new immutable token.
   */
  public Token addChar(int position) {
    Node tokenNode = node;
    int tokenMode = this.mode;
    int tokenBits = this.bits;
    
    // PUNCT and DIGIT latch to UPPER before a binary run
    if (tokenMode == 4 || tokenMode == 2) {
      int latch = AztecEncoder.SHIFT_COSTS[tokenMode][0];
      // DIGIT latches with 4 bits (code 14) and PUNCT with 5 bits (code 31).
      tokenNode = tokenNode.appendBits(latch & 0xFFFF, latch >> 16);
      tokenBits += latch >> 16;
      tokenMode = 0;
    }
    
    // 8 bits per byte, plus the growth of the run header
    int headerLength = 8;
    // 18 = 8 + 10 applies at the first byte and at 31 to 32, where headerBits goes from 10 to 20.
    // 9 applies at 62 to 63, where it goes from 20 to 21.
    if (length == 0 || length == 31) {
      headerLength = 18; // the header grows by ten bits
    } else if (length == 62) {
      headerLength = 9; // the header grows by one bit
    }
    Token token = new Token(tokenNode, tokenMode, length + 1, tokenBits + headerLength);
    
    // the run is closed when it reaches its maximum length
    if (token.length == 2078) {
      // Closing at position + 1 keeps the current byte inside the run.
      return token.rebase(position + 1);
    }
    
    return token;
  }

  /**
   * Rebase the token up to a given point. returns the new token. This does nothing if 
   * the length of run is zero at this point.
   */
  public Token rebase(int position) {
    int tokenLength = this.length;
    if (tokenLength == 0) {
      return this;
    }
    // position - tokenLength is the run's first byte, so at position 10 a run of 3 starts at 7.
    // Bits stay the same because addChar already counted them.
    Node newNode = node.appendRun(position - tokenLength, tokenLength);
    return new Token(newNode, mode, 0, bits);
  }

  public int getLength() {
    return length;
  }

  public int getBits() {
    return bits;
  }

  public int getMode() {
    return mode;
  }

  /**
   * Returns true if this token costs no more bits than the other one, counting the latch 
   * to the other's mode and the difference in run headers.
   */
  public boolean dominates(Token other) {
    // This token is charged the latch into the other's mode. SHIFT_COSTS is 0 on the diagonal.
    int bitsCompare = bits + (AztecEncoder.SHIFT_COSTS[mode][other.mode] >> 16);
    
    if (length < other.length) {
      // A shorter run can still grow into the longer run's header, so the header difference is
      // charged.
      bitsCompare += headerBits(other) - headerBits(this);
    } else if (length > other.length) {
      if (other.length > 0) {
        bitsCompare += 10;
      }
    }

    return bitsCompare <= other.bits;
  }

  public Token latchTo(int mode, int value) {
    int tokenBits = this.bits;
    Node tokenNode = this.node;
    int tokenMode = this.mode;

    // first the token is latched to the new mode
    if (mode != tokenMode) {
      // SHIFT_COSTS[from][to] packs width and code: 327708 is 5 << 16 | 28, meaning 5 bits with
      // code 28.
      int latch = AztecEncoder.SHIFT_COSTS[tokenMode][mode];
      tokenNode = tokenNode.appendBits(latch & 0xFFFF, latch >> 16);
      tokenBits += latch >> 16;
    }

    // then we send the new code based on the new mode
    int latch = (mode == 2) ? 4 : 5;
    tokenNode = tokenNode.appendBits(value, latch);
    tokenBits += latch;
    
    // Callers rebase first, because a run still open here would never get its run node.
    return new Token(tokenNode, mode, 0, tokenBits);
  }

  public Token shiftTo(int mode, int value) {
    Node tokenNode = this.node;
    int tokenMode = this.mode;

    // the shift code in the current mode, then the character code
    int shiftBits = tokenMode == 2 ? 4 : 5;
    tokenNode = tokenNode.appendBits(AztecEncoder.LATCH_COSTS[tokenMode][mode], shiftBits).appendBits(value, 5);
    // The mode stays unchanged, and a shift from UPPER costs 5 + 5 = 10 bits.
    return new Token(tokenNode, tokenMode, 0, bits + shiftBits + 5);
  }
  
  public BitArray toBitWriter(byte[] input) {
    Deque<Node> nodes = new LinkedList<Node>();
    
    // Rebasing at the end closes a trailing run. Nodes are collected backwards, and addFirst
    // restores write order.
    for (Node node = rebase(input.length).node; node != null; node = node.getPrev()) {
      nodes.addFirst(node);
    }
    
    BitArray output = new BitArray();
    for (Node node : nodes) {
      node.write(output, input);
    }
    return output;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", AztecEncoder.MODE_NAMES[mode], bits, length);
  }
}
