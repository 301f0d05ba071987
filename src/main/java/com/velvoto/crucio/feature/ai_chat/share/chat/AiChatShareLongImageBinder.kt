/*
 * Renders an AI chat conversation as one long share image, with a header card and an optional QR
 * code. The detail adapter shown in the RecyclerView is picked from the type string, and the
 * header card is bound together with this binder. bindQrCode builds the QR bitmap on the IO
 * dispatcher, sets it on the main thread and remembers the URL, so asking again for the same URL
 * does nothing. getBitmap draws the measured contentLayout into an ARGB_8888 bitmap on the main
 * thread. It returns null while unbound, before layout or when drawing fails.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.databinding.IncludeAiChatShareLongBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailAdapter
import com.velvoto.crucio.feature.base.BaseBinder
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import unnamed.QrCodeBitmapFactory
import unnamed.dp

class AiChatShareLongImageBinder(type: String) : BaseBinder<IncludeAiChatShareLongBinding>() {
    private val qrCodeSize = 100.dp
    val detailAdapter: ListAdapter<*, *> =
        if (type == "group") AiChatGroupDetailAdapter() else AiChatSingleDetailAdapter()
    /**
     * Created on first access without synchronization, so it should only be touched from the main
     * thread.
     */
    val headerCardBinder by lazy(LazyThreadSafetyMode.NONE) { AiChatShareHeaderCardBinder(type) }

    /**
     * Last URL accepted for display, compared in bindQrCode to skip repeat work.
     */
    private var qrCodeUrl: String? = null

    override fun onBound() {
        binding?.let {
            it.recyclerView.adapter = detailAdapter
        }
    }

    override fun onBind(owner: LifecycleOwner, viewBinding: IncludeAiChatShareLongBinding) {
        headerCardBinder.bind(owner, viewBinding.headerLayout)
    }

    suspend fun bindQrCode(qrCodeUrl: String): Boolean {
        // A false result tells createBitmapWithQrCode that nothing changed, so no wait is needed
        // before capture.
        if (this.qrCodeUrl == qrCodeUrl) {
            return false
        }
        this.qrCodeUrl = qrCodeUrl

        try {
            val bitmap = withContext(Dispatchers.IO) {
                QrCodeBitmapFactory.createQrBitmap(qrCodeSize, qrCodeUrl)
            }

            // If cancelled while the QR code was being generated, this throws before any view is
            // touched, and the catch block clears the remembered URL.
            coroutineContext.ensureActive()

            withContext(Dispatchers.Main.immediate) {
                (binding as? IncludeAiChatShareLongBinding)?.let {
                    it.qrCodeScanView.setImageBitmap(bitmap)
                    it.qrCodeScanView.isVisible = true
                }
            }
        } catch (e: Throwable) {
            // Cleared only if no newer URL has been stored meanwhile, so a later retry with this
            // URL is not skipped.
            if (this.qrCodeUrl == qrCodeUrl) {
                this.qrCodeUrl = null
            }
            throw e
        }
        return true
    }

    suspend fun createBitmapWithQrCode(qrCodeUrl: String): Bitmap? {
        // a newly set QR code is given a short moment before the view is captured
        if (bindQrCode(qrCodeUrl)) {
            delay(200.milliseconds)
        }

        return getBitmap()
    }

    suspend fun createBitmap(): Bitmap? {
        // Leaves 120dp off the bottom of contentLayout; if that makes the height zero or less, the
        // result is null.
        return getBitmap(-120.dp)
    }

    private suspend fun getBitmap(heightOffset: Int = 0): Bitmap? {
        return withContext(Dispatchers.Main.immediate) {
            try {
                var width = 0
                var height = 0

                (binding as? IncludeAiChatShareLongBinding)?.let {
                    width = it.contentLayout.width
                    height = it.contentLayout.height + heightOffset
                }

                if (width > 0 && height > 0) {
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    BitmapUtils.validateBitmap(bitmap)

                    val canvas = Canvas(bitmap)
                    (binding as? IncludeAiChatShareLongBinding)?.contentLayout?.draw(canvas)
                    bitmap
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
