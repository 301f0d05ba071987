package com.velvoto.crucio.tools.media

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.annotation.DrawableRes
import unnamed.ColorLuminance as ColorParser
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

fun SimpleDraweeView.setImageResourceId(@DrawableRes resourceId: Int) {
    val uri = x1.d_2.g(resourceId)
    setImageUri(uri)
}

fun SimpleDraweeView.setImageUri(uri: Uri) {
    setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).b().build())
}

fun GenericDraweeView.loadImage(uri: Uri, width: Int?, height: Int?) {
    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
    // Resizing applies only when both width and height are positive.
    if (width != null && width > 0 && height != null && height > 0) {
        imageRequestBuilder.N(m3.e(width, height))
    }
    val imageRequest = imageRequestBuilder.build()
    val newController = a2.c_2.g().z(true).C(imageRequest).build()
    val oldController = controller
    // When the current controller matches the new one, the view keeps it and the image is not
    // reloaded.
    if (oldController != null && oldController.b(newController)) {
        return
    }

    val draweeController = a2.c_2.g().a(oldController).z(true).C(imageRequest).build()
    this.controller = draweeController
}

fun GenericDraweeView.loadImageUrl(url: String?, width: Int?, height: Int?) {
    // A null url becomes Uri.EMPTY, so a request is still issued.
    val uri = url?.let { Uri.parse(url) } ?: Uri.EMPTY
    loadImage(uri, width, height)
}

fun GenericDraweeView.setPlaceholderColor(coverDominantColor: String?) {
    // A null or empty value leaves the current placeholder unchanged.
    if (coverDominantColor.isNullOrEmpty()) {
        return
    }
    // The color arrives without '#', so the prefix is added here.
    hierarchy.setPlaceholderImage(ColorDrawable(ColorParser.parseColor("#$coverDominantColor", 0.4f)))
}
