/*
 * Platform decoder for API 21 and up that sizes bitmaps from the config the caller requested.
 */
package platform.decode

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imageutils.BitmapUtil
import com.facebook.imagepipeline.memory.BitmapPool
import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Api21PlatformDecoder(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>,
    platformDecoderOptions: PlatformDecoderOptions
) : PlatformDecoder(bitmapPool, decodeBuffers, platformDecoderOptions) {

    /**
     * The byte size comes from width, height and options.inPreferredConfig. checkNotNull throws
     * IllegalStateException when no preferred config was set.
     */
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        val config = options.inPreferredConfig
        checkNotNull(config)
        return BitmapUtil.getSizeInByteForBitmap(width, height, config)
    }
}
