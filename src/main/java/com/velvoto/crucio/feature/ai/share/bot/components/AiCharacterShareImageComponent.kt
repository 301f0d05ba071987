/*
 * Renders an AI character as a shareable card and adds a QR code for a share URL. bindCharacter
 * fills the background, avatar, name, author and description views. When the character has a
 * background image, the avatar view is hidden and a dark gradient is laid over the background.
 * Otherwise the avatar itself becomes a dimmed, post-processed background. bindQrCode builds the
 * QR bitmap on the IO dispatcher and keeps the last bound URL in qrCodeUrl, so a repeat call with
 * the same URL skips the work.
 */
package com.velvoto.crucio.feature.ai.share.bot.components

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.ColorUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.databinding.IncludeAiCharacterShareImageBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.QrCodeBitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import li.etc.skywidget.cardlayout.CardConstraintLayout
import unnamed.AiCharacter
import unnamed.UserBean as ChatAuthor
import unnamed.DimensionUtils
import kotlin.coroutines.coroutineContext

class AiCharacterShareImageComponent : ComponentBinding<IncludeAiCharacterShareImageBinding>() {
    /**
     * Edge length of the QR bitmap in pixels, converted once from 100dp when the component is
     * created.
     */
    private val qrCodeSize = DimensionUtils.dpToPxInt(100)
    /**
     * URL of the QR code now on screen; it stays null until the first call to bindQrCode
     * completes.
     */
    private var qrCodeUrl: String? = null

    fun bindCharacter(aiCharacter: AiCharacter, author: ChatAuthor?) {
        // Avatar size is 192dp in pixels, and 480dp in pixels is the size passed for the
        // background image request.
        val imageSize = DimensionUtils.dpToPx(192f)
        val orSmallSize = DimensionUtils.dpToPxInt(480)
        val imageUrl = ApiUrl.Image.getImageUrl(aiCharacter.backgroundImageUuid, orSmallSize)
        val avatarUrl = ApiUrl.Image.avatarUrl(imageSize, aiCharacter.avatarImageUuid)

        if (!imageUrl.isNullOrEmpty()) {
            // GradientDrawable spaces four colours evenly at 0, 1/3, 2/3 and 1. The top third
            // stays transparent, and the bottom darkens through alpha 120 to 240 out of 255.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0),
                    ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 0),
                    ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 120),
                    ColorUtils.setAlphaComponent(0xFF11161C.toInt(), 240)
                )
            )
            getBinding().backgroundView.hierarchy.setOverlayImage(gradientDrawable)
            getBinding().backgroundView.setImageURI(imageUrl)
            getBinding().avatarView.visibility = View.GONE
        } else {
            // No background image: use the avatar as a dimmed background instead
            getBinding().backgroundView.hierarchy.setOverlayImage(ColorDrawable(0x8011161C.toInt()))
            // A null avatarUrl falls back to Uri.EMPTY so the request can still be built, and the
            // FrescoHelper placeholder postprocessor is applied to the background copy of the
            // avatar.
            getBinding().backgroundView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(avatarUrl?.let { Uri.parse(it) } ?: Uri.EMPTY)
                .setPostprocessor(FrescoHelper.createPlaceholder())
                .build()
            )
            getBinding().avatarView.visibility = View.VISIBLE
            getBinding().avatarView.setImageURI(avatarUrl)
        }

        getBinding().nameView.text = aiCharacter.name
        if (author != null) {
            // The author line gets a fixed prefix, and the whole view is hidden when no author is
            // passed.
            getBinding().authorView.text = "\u521b\u4f5c\u8005: " + author.name
            getBinding().authorView.visibility = View.VISIBLE
        } else {
            getBinding().authorView.visibility = View.GONE
        }
        // Because desc is typed CharSequence?, isNullOrEmpty treats null and empty the same way,
        // and both hide the view.
        val desc: CharSequence? = aiCharacter.desc
        if (desc.isNullOrEmpty()) {
            getBinding().descView.visibility = View.GONE
        } else {
            getBinding().descView.visibility = View.VISIBLE
            getBinding().descView.text = desc
        }
    }

    /**
     * Returns true only when a new bitmap was generated and shown, and false when url matches the
     * last bound one. View updates switch to Main.immediate, which runs inline if the caller is
     * already on the main thread.
     */
    suspend fun bindQrCode(url: String): Boolean {
        if (url != qrCodeUrl) {
            val bitmap = withContext(Dispatchers.IO) {
                QrCodeBitmapFactory.createQrBitmap(qrCodeSize, url)
            }
            // Stops here if the caller was cancelled while the bitmap was built, so the view is
            // never changed after cancellation.
            coroutineContext.ensureActive()
            withContext(Dispatchers.Main.immediate) {
                getBinding().qrCodeScanView.setImageBitmap(bitmap)
                getBinding().qrCodeScanView.visibility = View.VISIBLE
            }
            // Recorded only once bound, so a cancelled or failed call is redone for the same URL.
            qrCodeUrl = url
            return true
        }
        return false
    }

    fun getViewGroup(): CardConstraintLayout {
        return getBinding().viewGroup
    }
}
