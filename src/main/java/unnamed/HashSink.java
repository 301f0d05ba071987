/*
 * Guava PrimitiveSink subtype whose put methods return HashSink so that calls chain, ending with
 * hash().
 */
package unnamed;

import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public interface HashSink extends com.google.common.hash.PrimitiveSink {
  HashSink putByte(byte b);

  /**
   * Takes the offset and length before the array, unlike Guava's putBytes(bytes, off, len).
   */
  HashSink putBytesRange(int off, int len, byte[] bytes);

  HashSink putByteBuffer(ByteBuffer b);

  HashSink putInt(int i);

  HashSink putLong(long l);

  HashSink putString(CharSequence charSequence, Charset charset);

  HashCode hash();
}
