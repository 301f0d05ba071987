/*
 * Binds the long share card. In onBound the lazily created adapter is attached to the recycler
 * view. bindQrCode renders a QR bitmap off the main thread and puts it in the card's QR image
 * view. The last requested URL is kept, so a repeat request for it does nothing.
 */
package com.velvoto.crucio.feature.story.share.image.components

import android.graphics.Bitmap

import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import unnamed.DimenUtils
import unnamed.QrCodeBitmapFactory

class StoryShareLongBinder : BaseBinder<IncludeStoryShareLongBinding>() {
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryShareAdapter()
    }

    private var qrCodeUrl: String? = null

    override fun onBound() {
        binding?.let {
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Returns true only when a new, non-empty URL went through generation; a null, empty or
     * repeated URL returns false.
     */
    suspend fun bindQrCode(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        if (qrCodeUrl == url) {
            return false
        }
        qrCodeUrl = url

        val bitmap = withContext(Dispatchers.IO) {
            QrCodeBitmapFactory.createQrBitmap(DimenUtils.dpToPx(80), url)
        }
        // Throws if the coroutine was cancelled during generation, so a cancelled call stops
        // before touching any views.
        currentCoroutineContext().ensureActive()

        withContext(Dispatchers.Main.immediate) {
            binding?.let {
                applyBitmap(bitmap, it)
            }
        }

        return true
    }

    private fun applyBitmap(bitmap: Bitmap, binding: IncludeStoryShareLongBinding) {
        binding.qrCodeLayout.qrCodeView.setImageBitmap(bitmap)
    }
}
