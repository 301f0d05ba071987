package codec;

import app.text.StringBytes;

/**
 * Provides generic buffering support for base n encoding/decoding
 */
public abstract class BaseNCodec {

	/**
	 * Size of an encoded block.
	 */
	public final int encodedBlockSize;
	public final byte pad = 61; // byte <= '='
	public final int lineLength;
	public final int chunkSeparatorLength;
	/**
	 * Buffer for the processed data.
	 */
	public byte[] buffer;
	/**
	 * Position where next character should be read in the buffer.
	 */
	public int readPos;
	/**  boolean indicating the EOF has been reached. */
	public boolean eof;

	public int modulus;
	public int currentLinePos;

	/**
	 * Position where next character should be written in the buffer.
	 */
	public int pos;


	public final int unencodedBlockSize;

	/**
	 * A null array gives false.
	 */
	public boolean containsAlphabetOrPad(final byte[] arrayOctet) {
		if (arrayOctet == null) return false;
		for (final byte element : arrayOctet)
			if (pad == element || isInAlphabet(element)) return true;
		return false;
	}

	public abstract boolean isInAlphabet(byte octet);

	public abstract void process(byte[] input, int i, int length);

	/**
	 * @param unencodedBlockSize the size of an unencoded block
	 * @param encodedBlockSize   the size of an encoded block
	 * @param lineLength         If positive, it is rounded down to a multiple of the encoded block size.
	 *                           Negative values or zero mean no line-splitting.
	 * @param chunkSeparatorLength the chunk separator length; zero or less also means no line-splitting
	 */
	public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
	                  final int lineLength, final int chunkSeparatorLength) {
		this.unencodedBlockSize = unencodedBlockSize;
		this.encodedBlockSize = encodedBlockSize;
		// Rounds down to whole encoded blocks, e.g. 75 with block size 4 becomes 72. The result is
		// 0 when either length is non-positive. encodedBlockSize must be non-zero when splitting
		// is on.
		final int linePos = lineLength > 0 && chunkSeparatorLength > 0 ? lineLength / encodedBlockSize
				* encodedBlockSize
		: 0;
		this.lineLength = linePos;
		this.chunkSeparatorLength = chunkSeparatorLength;
	}


	/** default 8192 */
	public int getDefaultBufferSize() {
		return 8192;
	}

	/**
	 * Allocates the buffer, or doubles its size if it already exists.
	 */
	public final void growBuffer() {
		if (buffer == null) {
			buffer = new byte[getDefaultBufferSize()];
			pos = 0;
			readPos = 0;
		} else {
			// The whole old buffer is copied, so pos and readPos stay valid. A call grows the
			// buffer at most once, regardless of the requested size.
			final byte[] b = new byte[buffer.length * 2];
			System.arraycopy(buffer, 0, b, 0, buffer.length);
			buffer = b;
		}
	}

	public void ensureBufferSize(final int size) {
		if (buffer == null || buffer.length < pos + size)
			growBuffer();

	}

	/**
	 * Returns the number of bytes available for reading.
	 *
	 * @return The number of bytes ready for reading.
	 */
	public int available() {
		if (buffer != null) return pos - readPos;
		return 0;
	}

	/**
	 * Copies up to {@code len} bytes from the buffer into the given array.
	 *
	 * @param b destination array.
	 * @param offset  position in the destination array to start writing.
	 * @param len     maximum number of bytes to copy.
	 * @return the number of bytes copied, {@code -1} if the end was reached and nothing is buffered, else {@code 0}
	 */
	public int readResults(final byte[] b, final int offset, final int len) {
		if (buffer != null) {
			final int len2 = Math.min(available(), len);
			System.arraycopy(buffer, readPos, b, offset, len2);
			readPos += len2;
			// A fully drained buffer is dropped. The next growBuffer allocates the default size
			// and restarts pos and readPos at 0.
			if (readPos >= pos) buffer = null; // everything has been read
			return len2;
		}
		// Returns -1 only once eof is set and nothing is buffered.
		return eof ? -1 : 0;
	}

	/**
	 * Processes the bytes of the given string.
	 *
	 * @param pArray the string to process
	 * @return the processed bytes
	 */
	public byte[] processString(final String pArray) {
		return processBytes(StringBytes.toBytes(pArray));
	}

	/**
	 * Processes the given bytes in one pass.
	 *
	 * @param pArray byte[] array of data
	 * @return the processed bytes, or the input itself if it is null or empty
	 */
	public byte[] processBytes(final byte[] pArray) {
		// Runs before the null check, so leftover state from an earlier call never carries into
		// this one.
		this.reset();
		if (pArray == null || pArray.length == 0)
			return pArray;
		process(pArray, 0, pArray.length);
		// process is called twice: once with the data, then with length -1 as the end-of-input
		// call.
		process(pArray, 0, -1);

		// pos counts every byte written since the reset and nothing has been read yet, so buf
		// receives the whole result.
		final int len = pos;
		final byte[] buf = new byte[len];
		readResults(buf, 0, len);
		return buf;
	}


	/**
	 * Resets the {@link BaseNCodec} workspace.
	 */
	public final void reset() {
		buffer = null;
		pos = 0;
		readPos = 0;
		currentLinePos = 0;
		modulus = 0;
		eof = false;
	}

}
