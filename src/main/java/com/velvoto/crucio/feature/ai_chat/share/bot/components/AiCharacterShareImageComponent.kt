/*
 * Draws a QR code for a URL into the share image's QR view. The bitmap is built on the IO
 * dispatcher, then set and shown on the main thread. The last URL is remembered so that repeat
 * calls skip the work.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot.components

import android.view.View
import com.velvoto.crucio.databinding.IncludeAiCharacterShareImageBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DimenUtils
import unnamed.QrCodeBitmapFactory
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class AiCharacterShareImageComponent : ComponentBinding<IncludeAiCharacterShareImageBinding>() {

    private var currentUrl: String? = null

    private val qrCodeSize = DimenUtils.dpToPx(100)

    suspend fun bindQrCode(url: String): Boolean {
        // Returns false for a repeated URL, so callers know nothing was redrawn.
        if (url == currentUrl) {
            return false
        }

        currentUrl = url
        val bitmap = withContext(Dispatchers.IO) {
            QrCodeBitmapFactory.createQrBitmap(qrCodeSize, url)
        }

        // Stops before touching views if the caller was cancelled while the bitmap was being
        // built.
        coroutineContext.ensureActive()

        withContext(Dispatchers.Main.immediate) {
            binding.qrCodeScanView.setImageBitmap(bitmap)
            binding.qrCodeScanView.visibility = View.VISIBLE
        }

        return true
    }
}
