/*
 * Collects written bytes in an array borrowed from a ByteArrayPool rather than a newly allocated
 * one. Before each write, a private step makes room. It takes a larger array from the same pool,
 * copies the bytes written so far, and hands the old array back. close also returns the current
 * array to the pool.
 */
package com.talnobex.ixvovo.openadsdk.net.core.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

   public final ByteArrayPool pool;

   public PooledByteArrayOutputStream(ByteArrayPool buffers, int size) {
      this.pool = buffers;
      // At least 256 bytes are requested, so a size of 0 or 100 still asks the pool for 256.
      this.buf = buffers.getBuf(Math.max(size, 256));
   }

   @Override
   public synchronized void write(int oneByte) {
      this.ensureCapacity(1);
      super.write(oneByte);
   }

   @Override
   public synchronized void write(byte[] buffer, int offset, int len) {
      this.ensureCapacity(len);
      super.write(buffer, offset, len);
   }

   // Grows the buffer from the pool when the pending write does not fit.
   private void ensureCapacity(int len) {
      int max = this.count + len;
      if (max > this.buf.length) {
         // Asks for twice the needed length: with 250 bytes held and a 10-byte write, max is 260
         // and the pool is asked for 520, leaving room for later writes.
         byte[] tmp = this.pool.getBuf(max << 1);
         // The copy is made before the old array goes back to the pool, so its bytes are read
         // while this stream still holds it.
         System.arraycopy(this.buf, 0, tmp, 0, this.count);
         this.pool.returnBuf(this.buf);
         this.buf = tmp;
      }
   }

   @Override
   public void close() throws IOException {
      this.pool.returnBuf(this.buf);
      this.buf = null;
      super.close();
   }

   @Override
   public void finalize() {
      this.pool.returnBuf(this.buf);
   }
}
