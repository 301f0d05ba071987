/*
 * BaseBitmapDecoder with no behavior of its own, passing the bitmap pool, ByteBuffer pool, options
 * and config to the superclass.
 */
package unnamed;

import androidx.core.util.Pools;

import java.nio.ByteBuffer;

public final class PooledBufferReader extends BaseBitmapDecoder {
    public PooledBufferReader(BitmapPool bitmapPool, Pools.Pool<ByteBuffer> pool, DecodeOptions decodeOptions, DecodeConfig decodeConfig) {
        super(bitmapPool, pool, decodeOptions, decodeConfig);
    }
}
