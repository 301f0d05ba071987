/*
 * Decoding contract that turns an EncodedImage into a bitmap held in a CloseableReference,
 * optionally limited to a region and a color space. decodeSampledImage takes an extra length
 * argument.
 */
package platform.decode

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Rect
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.common.references.CloseableReference

interface ImageDecoder {
    fun decodeSampledImage(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
        regionToDecode: Rect?,
        length: Int,
        colorSpace: ColorSpace?
    ): CloseableReference<Bitmap>

    fun decodeImage(encodedImage: EncodedImage, bitmapConfig: Bitmap.Config, regionToDecode: Rect?, colorSpace: ColorSpace?): CloseableReference<Bitmap>
}
