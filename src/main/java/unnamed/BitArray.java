package unnamed;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

  /**
   * Number of valid bits; the backing array may hold more, and bits past size stay as they were.
   */
  public int size;
  public int[] bits;

  public BitArray() {
    this.size = 0;
    // One zero word so appendBit and ensureCapacity can index bits[0] with no special case for an
    // empty array.
    this.bits = new int[1];
  }

  public BitArray(int size) {
    this.size = size;
    // Rounds up to whole 32-bit words, e.g. size 33 gives 2 ints and size 0 gives none.
    bits = new int[(size + 31) / 32];
  }

  /**
   * Takes the array as given, so the caller and this object share it.
   */
  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // Bit i lives in word i/32 at position i mod 32, least significant bit first.
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * Appends the least-significant bits, from value, in order from most-significant to
   * least-significant. For example, appending 6 bits from 0x000001E will append the bits
   * 0, 1, 1, 1, 1, 0 in that order.
   *
   * @param value {@code int} containing bits to append
   * @param numBits bits from value to append
   */
  public void appendBits(int value, int numBits) {
    // Outside 0..32 the error is raised through ErrorLogger and nothing is appended; 0 appends
    // nothing.
    if (numBits < 0 || numBits > 32) {
        ErrorLogger.throwIllegalArgument("Num bits must be between 0 and 32");
        return;
    }
    // Grows once up front so the per-bit appends below do not each reallocate.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  /**
   * @param size bit offset within array to get
   * @return true iff bit at offset has value 1
   */
  public boolean get(int size) {
    // No bounds check against size; an index past the array throws ArrayIndexOutOfBoundsException.
    return (bits[size / 32] & (1 << (size & 0x1F))) != 0;
  }

  /**
   * Reverses all bits in the array.
   */
  public void reverse() {
    int[] newBits = new int[bits.length];
    // reverse all int's first
    int len = (size - 1) / 32;
    // Number of words holding valid bits; with size 0 this is 0, so nothing is reversed.
    int oldBitsLen = (size + 31) / 32;
    for (int i = 0; i < oldBitsLen; i++) {
      long x = bits[i];
      // Swapping adjacent bits, then pairs, nibbles, bytes and halves reverses all 32 bits of one
      // word.
      x = ((x >> 1) & 0x55555555L) | ((x & 0x55555555L) << 1);
      x = ((x >> 2) & 0x33333333L) | ((x & 0x33333333L) << 2);
      x = ((x >> 4) & 0x0f0f0f0fL) | ((x & 0x0f0f0f0fL) << 4);
      x = ((x >> 8) & 0x00ff00ffL) | ((x & 0x00ff00ffL) << 8);
      x = ((x >> 16) & 0x0000ffffL) | ((x & 0x0000ffffL) << 16);
      // Word order is reversed too, so the last valid word becomes word 0.
      newBits[len - i] = (int) x;
    }
    // now correct the int's if the bit size isn't a multiple of 32
    if (size != oldBitsLen * 32) {
      // After reversal the valid bits sit at the top of the words; e.g. size 40 in 2 words gives
      // offset 24, and everything shifts down by it.
      int leftOffset = oldBitsLen * 32 - size;
      int currentInt = newBits[0] >>> leftOffset;
      for (int i = 1; i < oldBitsLen; i++) {
        int nextInt = newBits[i];
        currentInt |= nextInt << (32 - leftOffset);
        newBits[i - 1] = currentInt;
        currentInt = nextInt >>> leftOffset;
      }
      newBits[oldBitsLen - 1] = currentInt;
    }
    bits = newBits;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    // Whole arrays are compared, so equal bits with a different capacity or stray high bits are
    // not equal.
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size + (size / 8) + 1);
    for (int i = 0; i < size; i++) {
      // A space before every group of 8 bits, including the first.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(get(i) ? 'X' : '.');
    }
    return result.toString();
  }

  @Override
  public Object clone() {
    return new BitArray(bits.clone(), size);
  }

  public void set(int index) {
    // No check against size, and size is not changed.
    bits[index / 32] |= 1 << (index & 0x1F);
  }

  public void ensureCapacity(int size) {
    // Never shrinks; new words are zero.
    if (size > bits.length * 32) {
      int[] newBits = new int[(size + 31) / 32];
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  public int getSizeInBytes() {
    // Rounds up, e.g. 9 bits need 2 bytes.
    return (size + 7) / 8;
  }

  /**
   * 
   * @param size first bit to check
   * @return index of first bit that is set, starting from the given index, or size if none are set
   *  at or beyond this given index
   * @see #nextClearBit(int)
   */
  public int nextSetB(int size) {
    if (size >= this.size) {
      return this.size;
    }
    int bitsOffset = size / 32;
    int currentBits = bits[bitsOffset];
    // mask off lesser bits first
    currentBits &= -(1 << (size & 0x1F));
    while (currentBits == 0) {
        bitsOffset++;
    	if(bitsOffset == bits.length)
    		return this.size;
        currentBits = bits[bitsOffset];
    }
    // Capped at size because words can hold bits past the logical end.
    return Math.min((bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits), this.size);
  }

  /**
   * 
   * @param size first bit to check
   * @return index of first bit that is not set, starting from the given index, or size if all are set
   *  at or beyond this given index
   * @see #nextSetB(int)
   */
  public int nextClearBit(int size) {
    if (size >= this.size) {
      return this.size;
    }
    int bitsOffset = size / 32;
    int currentBits = ~bits[bitsOffset];
    // mask off lesser bits first
    currentBits &= -(1 << (size & 0x1F));
    while (currentBits == 0) {
        bitsOffset++;
    	if(bitsOffset == bits.length)
    		return this.size;
        currentBits = ~bits[bitsOffset];
    }
    return Math.min((bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits), this.size);
  }

    public boolean isRangeClear(int start, int end) {
            // The range is half-open [start, end); an empty range is clear, and bad bounds raise
            // through SerializationErrors.
            if (end >= start && start >= 0 && end <= size) {
                if (end != start) {
                    // Turns end into the last included bit.
                    --end;
                    int firstInt = start / 32;
                    int lastInt = end / 32;

                    for (int i = firstInt; i <= lastInt; ++i) {
                        int firstBit = i > firstInt ? 0 : start & 31;
                        int lastBit = i < lastInt ? 31 : end & 31;
                        // Sets bits firstBit..lastBit; with lastBit 31, 2 << 31 overflows to 0 and
                        // the subtraction still gives the right mask.
                        int mask = (2 << lastBit) - (1 << firstBit);
                        if ((this.bits[i] & mask) != 0) {
                            return false;
                        }
                    }
                }

                return true;
            } else {
                ThrowUtil.throwIllegalArgument();
                return false ;
            }
        }

}
