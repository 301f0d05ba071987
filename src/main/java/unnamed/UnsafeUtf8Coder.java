/*
 * Encodes a String into UTF-8 bytes and validates UTF-8 byte ranges. Both methods read and write
 * the array through UnsafeMemory at raw offsets instead of indexed access. Positions are kept as
 * UnsafeMemory.baseOffset plus an array index and converted back by subtracting it. encodeString
 * writes an ASCII run in a fast loop, then switches to a general loop for multi-byte characters
 * and surrogate pairs. encodeBytes skips leading ASCII, eight bytes at a time for inputs of 16
 * bytes or more, then checks each multi-byte sequence.
 */
package unnamed;

import com.xingin.xhssharesdk.a.b0$c;

import sun.misc.Unsafe;

public final class UnsafeUtf8Coder extends Utf8Encoder {
	/**
	 * Writes seq into bytes from offset using at most length bytes and returns the index just past
	 * the last byte written; e.g. offset 4 and "abc" return 7.
	 */
	@Override
	public final int encodeString(String seq, byte[] bytes, int offset, int length) {
		long i = UnsafeMemory.baseOffset + offset;
		long limit = i + length;
		int len = seq.length();
		// This test only guarantees one byte per char inside the array, so multi-byte characters
		// can still run out of room later.
		if (len <= length && bytes.length - length >= offset) {
			int charIndex;
			// One byte per char with no room test, which the len <= length check makes sufficient.
			for(charIndex = 0; charIndex < len; ++charIndex) {
				char c = seq.charAt(charIndex);
				if (c >= 128) {
					break;
				}

				UnsafeMemory.putByte(bytes, i++, (byte)c);
			}

			if (charIndex == len) {
				return (int)(i - UnsafeMemory.baseOffset);
			} else {
				while(true) {
					while(charIndex < len) {
						char c = seq.charAt(charIndex);
						if (c < 128 && i < limit) {
							UnsafeMemory.putByte(bytes, i++, (byte)c);
						} else if (c < 2048 && i <= limit - 2L) {
							UnsafeMemory.putByte(bytes, i++, (byte)(960 | c >>> 6));
							UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & c));
						} else {
							// Three-byte form for any other non-surrogate char with room; e.g. '€'
							// (8364) becomes 0xE2 0x82 0xAC.
							if ((c < '\ud800' || '\udfff' < c) && i <= limit - 3L) {
								UnsafeMemory.putByte(bytes, i++, (byte)(480 | c >>> 12));
								UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & c >>> 6));
								UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & c));
							} else {
								// Reached for a surrogate or for a char whose three bytes do not
								// fit; only a valid surrogate pair with four bytes of room is
								// written.
								if (i <= limit - 4L) {
									if (charIndex + 1 != len) {
										char low = seq.charAt(charIndex + 1);
										if (Character.isSurrogatePair(c, low)) {
											int codePoint = Character.toCodePoint(c, low);
											UnsafeMemory.putByte(bytes, i++, (byte)(240 | codePoint >>> 18));
											UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & codePoint >>> 12));
											UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & codePoint >>> 6));
											UnsafeMemory.putByte(bytes, i++, (byte)(128 | 63 & codePoint));
											// Both halves are consumed, and continue skips the
											// single increment below.
											charIndex += 2;
											continue;
										}

										throw new b0$c(charIndex, len);
									}

									// A surrogate in the last position has no partner and throws
									// with charIndex - 1.
									throw new b0$c(charIndex - 1, len);
								}

								// Without four bytes of room, an unpaired surrogate still throws
								// b0$c, while a char that simply does not fit throws
								// ArrayIndexOutOfBoundsException.
								if ('\ud800' <= c && c <= '\udfff' && (charIndex + 1 == len || !Character.isSurrogatePair(c, seq.charAt(charIndex + 1)))) {
									throw new b0$c(charIndex, len);
								}

								throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + i);
							}
						}

						++charIndex;
					}

					return (int)(i - UnsafeMemory.baseOffset);
				}
			}
		} else {
			throw new ArrayIndexOutOfBoundsException("Failed writing " + seq.charAt(len - 1) + " at index " + (offset + length));
		}
	}

	/**
	 * Scans bytes from offset up to limit. It returns 0 when every sequence is complete and -1 on
	 * a malformed one. For a sequence cut off by limit, it returns either the lead byte or a value
	 * from Utf8ErrorCodes.
	 */
	@Override
	public final int encodeBytes(byte[] bytes, int offset, int limit) {
		// OR-ing the three values is negative if any one is, so a single test catches a negative
		// offset, a negative limit or a limit past the array end.
		if ((offset | limit | bytes.length - limit) < 0) {
			throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d", Integer.valueOf(bytes.length), Integer.valueOf(offset), Integer.valueOf(limit)));
		} else {
			long index = UnsafeMemory.baseOffset + (long)offset;
			long offsetLimit = UnsafeMemory.baseOffset + (long)limit;
			int remaining = (int)(offsetLimit - index);
			int processed;
			long idx;
			if (remaining >= 16) {
				// count the leading ASCII bytes, first singly, then eight at a time
				int unaligned = (int)index & 7;
				int left = unaligned;
				idx = index;
				while(true) {
					if (left <= 0) {
						int rest = remaining - unaligned;
						// Each 8-byte word passes one mask test; the first word it rejects is left
						// for the byte loop below.
						for(; rest >= 8 && (UnsafeMemory.unsafe.getLong(bytes, idx) & -9187201950435737472L) == 0L; idx += 8L) {
							rest -= 8;
						}

						processed = remaining - rest;
						break;
					}

					// A negative byte in the unaligned head ends the fast scan, and processed
					// counts the bytes before it.
					if (UnsafeMemory.unsafe.getByte(bytes, idx++) < 0) {
						processed = unaligned - left;
						break;
					}

					--left;
				}
			} else {
				processed = 0;
			}

			remaining -= processed;
			// idx is recomputed from index because the scans above may have read past the first
			// non-ASCII byte.
			idx = index + processed;

			while(true) {
				byte b0 = 0;
				// Bytes are signed, so any negative value starts a multi-byte sequence; after the
				// break, remaining still counts b0.
				while(remaining > 0) {
					b0 = UnsafeMemory.unsafe.getByte(bytes, idx++);
					if (b0 < 0) {
						break;
					}

					--remaining;
				}

				if (remaining == 0) {
					return 0;
				}

				// Counts the bytes left after the lead byte.
				int following = remaining - 1;
				// Two-byte path: leads below -62 (0x80 to 0xC1) fail, as does a second byte above
				// -65, outside 0x80 to 0xBF; a lead with nothing after it falls through to return
				// b0.
				if (b0 < -32) {
					if (following != 0) {
						remaining -= 2;
						if (b0 >= -62 && UnsafeMemory.unsafe.getByte(bytes, idx++) <= -65) {
							continue;
						}

						return -1;
					}
				} else if (b0 < -16) {
					if (following >= 2) {
						remaining -= 3;
						Unsafe unsafe = UnsafeMemory.unsafe;
						byte b1 = unsafe.getByte(bytes, idx);
						// After lead -32 (0xE0) the second byte must be at least -96 (0xA0), and
						// after -19 (0xED) below it, which excludes overlong forms and surrogates.
						if (b1 <= -65 && (b0 != -32 || b1 >= -96) && (b0 != -19 || b1 < -96)) {
							long three = idx + 1L;
							idx += 2L;
							if (unsafe.getByte(bytes, three) > -65) {
								return -1;
							}

							continue;
						}

						return -1;
					}

					// Fewer than two bytes follow the three-byte lead: one left goes to
					// twoByteState, none returns the lead itself.
					if (following != 0) {
						if (following != 1) {
							if (following == 2) {
								Unsafe unsafe = UnsafeMemory.unsafe;
								return Utf8ErrorCodes.threeByteState(b0, unsafe.getByte(bytes, idx), unsafe.getByte(bytes, idx + 1L));
							}

							Assertions.fail();
							return 0;
						}

						return Utf8ErrorCodes.twoByteState(b0, UnsafeMemory.unsafe.getByte(bytes, idx));
					}

					Utf8Encoder processor = Utf8ErrorCodes.processor;
					if (b0 > -12) {
						return -1;
					}
				} else {
					if (following >= 3) {
						remaining -= 4;
						Unsafe unsafe = UnsafeMemory.unsafe;
						int b1 = unsafe.getByte(bytes, idx);
						if (b1 <= -65) {
							b1 += 112;
							// After adding 112 to the second byte, this shift test must give 0,
							// which rejects overlong four-byte forms and values beyond the Unicode
							// range.
							if (b1 + (b0 << 28) >> 30 == 0) {
								long four = idx + 2L;
								if (unsafe.getByte(bytes, idx + 1L) <= -65) {
									idx += 3L;
									if (unsafe.getByte(bytes, four) <= -65) {
										continue;
									}
								}

								return -1;
							}
						}

						return -1;
					}

					// A truncated four-byte sequence: one or two trailing bytes go to
					// Utf8ErrorCodes for a state value.
					if (following != 0) {
						if (following != 1) {
							if (following == 2) {
								Unsafe unsafe = UnsafeMemory.unsafe;
								return Utf8ErrorCodes.threeByteState(b0, unsafe.getByte(bytes, idx), unsafe.getByte(bytes, idx + 1L));
							}

							Assertions.fail();
							return 0;
						}

						return Utf8ErrorCodes.twoByteState(b0, UnsafeMemory.unsafe.getByte(bytes, idx));
					}

					Utf8Encoder processor = Utf8ErrorCodes.processor;
					// With only the lead left, leads above -12 (0xF4) give -1, and others are
					// returned as they are.
					if (b0 > -12) {
						return -1;
					}
				}

				return b0;
			}
		}
	}
}
