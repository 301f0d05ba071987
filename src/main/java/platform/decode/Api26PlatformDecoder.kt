/*
 * Platform decoder for API 26 and up that sizes bitmaps from the config that BitmapFactory
 * reports.
 */
package platform.decode

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imageutils.BitmapUtil
import com.facebook.imagepipeline.memory.BitmapPool
import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.O)
class Api26PlatformDecoder(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>,
    private val platformDecoderOptions: PlatformDecoderOptions
) : PlatformDecoder(bitmapPool, decodeBuffers, platformDecoderOptions) {

    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        // When outConfig is null, the size is computed as ARGB_8888 at four bytes per pixel, so a
        // 100 by 100 bitmap gives 40,000 bytes.
        val config = options.outConfig ?: Bitmap.Config.ARGB_8888
        return BitmapUtil.getSizeInByteForBitmap(width, height, config)
    }
}
