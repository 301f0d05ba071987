/*
 * Handles the crop screen's save button. It reads the cropped bitmap, rejects a missing or
 * too-narrow one with a toast, and otherwise saves it in the activity's coroutine scope.
 */
package com.velvoto.crucio.feature.crop

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.launch
import unnamed.showToast
import unnamed.ToastHelper

internal class SaveClickListener(private val cropImageActivity: CropImageActivity): View.OnClickListener {
    override fun onClick(view: View) {
        val bitmap = cropImageActivity.binding.cropImageView.getCroppedImage()
        if (bitmap == null) {
            ToastHelper.show(R.string.crop_save_bitmap_error)
            return
        }
        val width = bitmap.width
        val cropConfig = cropImageActivity.cropConfig
        // A width equal to the minimum also fails: with minWidth 200, a 200-pixel crop is rejected
        // and 201 passes.
        if (cropConfig.minWidth > 0 && width <= cropConfig.minWidth) {
            val message = App.getContext().getString(R.string.crop_save_bitmap_small_format, cropConfig.minWidth, width)
            message.showToast()
            return
        }
        cropImageActivity.lifecycleScope.launch {
            cropImageActivity.saveCroppedImage(bitmap)
        }
    }
}
