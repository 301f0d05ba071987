/*
 * Binds the short-form share card by choosing a chat detail adapter from the type and binding a
 * header card into the nested header layout. createBitmap then snapshots the bound root view into
 * an ARGB_8888 bitmap on the main thread, so it needs a bound, laid-out view to produce an image.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.databinding.IncludeAiChatShareShortBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailAdapter
import com.velvoto.crucio.feature.base.BaseBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.BitmapUtils

class AiChatShareShortImageBinder(
    type: String,
) : BaseBinder<IncludeAiChatShareShortBinding>() {
    /**
     * Any type other than "group", including an unknown value, falls back to the single-chat
     * adapter.
     */
    val adapter: ListAdapter<*, *> = when (type) {
        "group" -> AiChatGroupDetailAdapter()
        else -> AiChatSingleDetailAdapter()
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     */
    val headerCardBinder by lazy(LazyThreadSafetyMode.NONE) {
        AiChatShareHeaderCardBinder(type)
    }

    override fun onBound() {
        binding?.run {

        }
    }

    override fun onBind(owner: LifecycleOwner, binding: IncludeAiChatShareShortBinding) {
        // The header card binder shares this binder's lifecycle owner.
        headerCardBinder.bind(owner, binding.headerLayout)
    }

    // Renders the root view of the bound layout into a bitmap; returns null if drawing fails
    suspend fun createBitmap(): Bitmap? = withContext(Dispatchers.Main) {
        try {
            // These stay 0 when binding is null, and Bitmap.createBitmap then throws
            // IllegalArgumentException, which the catch turns into null.
            var width = 0
            var height = 0

            binding?.run {
                width = root.width
                height = root.height
            }

            // At 4 bytes per pixel, a 1080x1920 root needs 8,294,400 bytes.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            BitmapUtils.validateBitmap(bitmap)

            val canvas = Canvas(bitmap)
            // Drawing runs on Dispatchers.Main because view access must happen on the UI thread.
            binding?.run {
                root.draw(canvas)
            }

            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
