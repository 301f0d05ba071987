/*
 * Sets the bitmap on the long layout's bottom image view; passing null clears the image.
 */
package com.velvoto.crucio.feature.story3.share

import android.graphics.Bitmap

/**
 * 展示二维码
 */
internal fun Story3ShareActivity.showQrBitmap(bitmap: Bitmap?) {
    binding.shareLongLayout.storyBottomLayout.imageView.setImageBitmap(bitmap)
}
