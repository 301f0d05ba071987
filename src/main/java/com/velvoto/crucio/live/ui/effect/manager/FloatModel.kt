package com.velvoto.crucio.live.ui.effect.manager

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.widget.text.span.BetterImageSpan
import image.ImageUrls
import li.etc.skycommons.view.DimenUtils
import storage.CacheFiles
import java.io.File

/**
 * One floating banner of a live float message: its [text], the sender's [avatar] (image uuid or
 * URL) shown before it, and the animated [background] (a PAG file URL). A banner that waited in
 * the queue longer than [EXPIRE_MS] is dropped instead of shown.
 */
class FloatModel(
    val text: String,
    val avatar: String?,
    val background: String?
) {
    private val createdAt = SystemClock.elapsedRealtime()

    fun isExpired(): Boolean = SystemClock.elapsedRealtime() - createdAt > EXPIRE_MS

    /** The background animation's URL; empty when the message has none. */
    fun effectUrl(): String = background.orEmpty()

    /** Where the background animation is downloaded to; null when there is none. */
    fun localEffectFile(): File? = background?.takeIf { it.isNotEmpty() }?.let { CacheFiles.floatFile(it) }

    /** The banner line: a round avatar (when there is one and a [context] to draw it), then the text. */
    fun buildSpanText(context: Context?): DraweeSpanStringBuilder {
        val builder = DraweeSpanStringBuilder()
        val size = DimenUtils.dp(20f)
        val avatarUrl = ImageUrls.getAvatarUrl(avatar, size)
        if (context != null && !avatar.isNullOrEmpty() && !avatarUrl.isNullOrEmpty()) {
            builder.append(" ")
            val controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(avatarUrl)).build()
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setRoundingParams(RoundingParams.asCircle())
                .build()
            builder.setImageSpan(context, hierarchy, controller, 0, size, size, false, BetterImageSpan.ALIGN_CENTER)
            builder.append(" ")
        }
        builder.append(text)
        return builder
    }

    companion object {
        /** A float message is news for a minute; after that it is not shown any more. */
        const val EXPIRE_MS = 60_000L
    }
}
