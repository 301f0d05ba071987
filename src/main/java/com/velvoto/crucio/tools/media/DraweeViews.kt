/*
 * Extensions for Fresco drawee views. They load from resource ids or Uris, load with optional
 * resizing while skipping a request the view already shows, and set a placeholder color from a hex
 * string.
 */
package com.velvoto.crucio.tools.media

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.annotation.DrawableRes
import unnamed.ColorLuminance as ColorParser
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

fun SimpleDraweeView.setImageResourceId(@DrawableRes resourceId: Int) {
    // A resource id becomes a resource Uri and goes through setImageUri, so it also skips the disk
    // cache.
    val uri = UriUtil.getUriForResourceId(resourceId)
    setImageUri(uri)
}

fun SimpleDraweeView.setImageUri(uri: Uri) {
    setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).disableDiskCache().build())
}

fun GenericDraweeView.loadImage(uri: Uri, width: Int?, height: Int?) {
    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
    // Resizing applies only when both sizes are given and positive; otherwise no resize options
    // are set.
    if (width != null && width > 0 && height != null && height > 0) {
        imageRequestBuilder.setResizeOptions(ResizeOptions.forDimensions(width, height))
    }
    val imageRequest = imageRequestBuilder.build()
    // This controller is built only to compare against the current one.
    val newController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest).build()
    val oldController = controller
    // An identical request returns early, so binding the same image again does not restart the
    // load.
    if (oldController != null && oldController.isSameImageRequest(newController)) {
        return
    }

    // Passing the old controller lets Fresco reuse it for the new request.
    val draweeController = Fresco.newDraweeControllerBuilder().setOldController(oldController).setAutoPlayAnimations(true).setImageRequest(imageRequest).build()
    this.controller = draweeController
}

fun GenericDraweeView.loadImageUrl(url: String?, width: Int?, height: Int?) {
    // A null url loads Uri.EMPTY.
    val uri = url?.let { Uri.parse(url) } ?: Uri.EMPTY
    loadImage(uri, width, height)
}

fun GenericDraweeView.setPlaceholderColor(coverDominantColor: String?) {
    // Null or empty input keeps the current placeholder.
    if (coverDominantColor.isNullOrEmpty()) {
        return
    }
    // The value is expected without a leading '#', which is added here before parsing.
    hierarchy.setPlaceholderImage(ColorDrawable(ColorParser.parseColor("#$coverDominantColor", 0.4f)))
}
