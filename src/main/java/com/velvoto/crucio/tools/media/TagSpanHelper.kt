package com.velvoto.crucio.tools.media

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import app.data.story.Badge
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.widget.text.span.BetterImageSpan
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import image.ImageUrls

/**
 * Badge/tag icons inline in a span text line, and the plain image loads of the live views.
 */
object TagSpanHelper {
    /**
     * Appends one square icon of [size] px for the image uuid [imageUuid]; a blank uuid appends
     * nothing.
     */
    @JvmStatic
    fun appendTag(builder: DraweeSpanStringBuilder, context: Context, imageUuid: String?, size: Int) {
        val url = ImageUrls.buildImageUrl(imageUuid, size)
        if (imageUuid.isNullOrEmpty() || url.isNullOrEmpty()) return
        // The span replaces a one-space placeholder at the end of the builder.
        builder.append(" ")
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .build()
        val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources).build()
        builder.setImageSpan(context, hierarchy, controller, builder.length - 1, size, size, false, BetterImageSpan.ALIGN_CENTER)
    }

    @JvmStatic
    fun appendBadge(builder: DraweeSpanStringBuilder, context: Context, badge: Badge, size: Int) {
        appendTag(builder, context, badge.imageUuid, size)
    }

    /** Shows a local drawable resource in the view. */
    @JvmStatic
    fun loadDrawableRes(view: SimpleDraweeView, @DrawableRes resId: Int) {
        view.setImageURI(UriUtil.getUriForResourceId(resId), null)
    }

    @JvmStatic
    fun showImage(view: SimpleDraweeView, @DrawableRes resId: Int) = loadDrawableRes(view, resId)

    @JvmStatic
    fun loadResource(view: SimpleDraweeView, @DrawableRes resId: Int) = loadDrawableRes(view, resId)

    /** Loads [url], resized to width x height when both are positive. */
    @JvmStatic
    fun loadImage(view: SimpleDraweeView, url: String?, width: Int?, height: Int?) {
        val builder = ImageRequestBuilder.newBuilderWithSource(url?.let { Uri.parse(it) } ?: Uri.EMPTY)
        if (width != null && width > 0 && height != null && height > 0) {
            builder.setResizeOptions(ResizeOptions(width, height))
        }
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(builder.build())
            .build()
    }
}
