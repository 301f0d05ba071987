package platform.decode

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Rect
import androidx.core.util.Pools
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import java.nio.ByteBuffer
import com.facebook.imagepipeline.platform.PlatformDecoderOptions as FrescoPlatformDecoderOptions

/**
 * Base of the API 21 / API 26 decoders: the decoding itself is Fresco's DefaultDecoder (which these
 * classes copy), exposed through this package's [ImageDecoder]; subclasses only size the bitmap.
 */
abstract class PlatformDecoder(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>,
    platformDecoderOptions: PlatformDecoderOptions
) : DefaultDecoder(
    bitmapPool,
    decodeBuffers,
    FrescoPlatformDecoderOptions(platformDecoderOptions.avoidPoolGet, platformDecoderOptions.avoidPoolRelease)
), ImageDecoder {

    override fun decodeImage(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
        regionToDecode: Rect?,
        colorSpace: ColorSpace?
    ): CloseableReference<Bitmap> =
        decodeFromEncodedImageWithColorSpace(encodedImage, bitmapConfig, regionToDecode, colorSpace)!!

    override fun decodeSampledImage(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
        regionToDecode: Rect?,
        length: Int,
        colorSpace: ColorSpace?
    ): CloseableReference<Bitmap> =
        decodeJPEGFromEncodedImageWithColorSpace(encodedImage, bitmapConfig, regionToDecode, length, colorSpace)!!
}
