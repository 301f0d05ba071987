/*
 * Fills a share card with an AI character's cover image, avatar, name, optional creator line and
 * optional description, and draws a QR code for a share link. bindCharacter sizes both images to
 * 40% of the screen width and hides the creator and description rows when there is nothing to
 * show. bindQrCode builds the bitmap on the IO dispatcher, sets it on the main thread, and
 * remembers the last URL so a repeated link is skipped. All three methods read the view binding,
 * so it must be bound before any of them is called.
 */
package com.velvoto.crucio.ui.ai.share.bot.components

import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import app.image.ImageUrlBuilder as ImageUrlHelper
import app.user.UserProfile
import density.DensityUtils
import screen.ScreenUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.IncludeAiCharacterShareImageBinding
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AiCharacter
import unnamed.QrCodeBitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import li.etc.skywidget.cardlayout.CardConstraintLayout
import kotlin.coroutines.coroutineContext

class AiCharacterShareImageComponent : BaseContract.ComponentBinding<IncludeAiCharacterShareImageBinding>() {
    private val qrCodeSize = DensityUtils.dpToPx(100)
    /**
     * Last URL given to bindQrCode. It is set before the bitmap is built, so a call cancelled
     * mid-way still counts that URL as bound and the next call with it returns false.
     */
    private var qrCodeUrl: String? = null

    fun bindCharacter(aiCharacter: AiCharacter, user: UserProfile?) {
        val context = getBinding().root.context
        // Example: on a 1080 px wide screen, maxSize is 432 px.
        val maxSize = (ScreenUtils.getScreenSize(context).width * 0.4f).toInt()

        val coverUrl = ImageUrlHelper.buildImageUrl(aiCharacter.avatarImageUuid, maxSize)
        // A null URL falls back to Uri.EMPTY so the image request can still be built.
        val coverUri = coverUrl?.toUri() ?: Uri.EMPTY
        getBinding().imageView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(coverUri)
                .setPostprocessor(FrescoHelper.createPlaceholder())
                .build()
        )

        // Uses the same UUID and size as the cover, so this yields the same URL.
        val avatarUrl = ImageUrlHelper.buildImageUrl(aiCharacter.avatarImageUuid, maxSize)
        getBinding().avatarView.setImageURI(avatarUrl)

        getBinding().nameView.text = aiCharacter.name

        // 创作者信息
        if (user != null) {
            getBinding().authorView.text = "创作者: ${user.name}"
            getBinding().authorView.visibility = View.VISIBLE
        } else {
            getBinding().authorView.visibility = View.GONE
        }

        // 角色描述
        val description = aiCharacter.desc
        // Both null and empty descriptions hide the row.
        if (!description.isNullOrEmpty()) {
            getBinding().descView.visibility = View.VISIBLE
            getBinding().descView.text = description
        } else {
            getBinding().descView.visibility = View.GONE
        }
    }

    /**
     * Returns false without redrawing when url equals the last bound URL, and true after a new
     * bitmap is shown.
     */
    suspend fun bindQrCode(url: String): Boolean {
        if (url == qrCodeUrl) {
            return false
        }
        qrCodeUrl = url

        val qrCodeBitmap = withContext(Dispatchers.IO) {
            QrCodeBitmapFactory.createQrBitmap(qrCodeSize, url)
        }
        // Throws if the coroutine was cancelled during generation, so a stale bitmap is never set
        // on the view.
        coroutineContext.ensureActive()
        // View changes must run on the main thread. immediate skips a re-dispatch when already
        // there.
        withContext(Dispatchers.Main.immediate) {
            getBinding().qrCodeScanView.setImageBitmap(qrCodeBitmap)
            getBinding().qrCodeScanView.visibility = View.VISIBLE
        }
        return true
    }

    fun getCardLayout(): CardConstraintLayout {
        return getBinding().viewGroup
    }
}
