/*
 * Builds a shareable image of an AI chat. bindView passes the binding to the base class, binds the
 * header card, styles the background and attaches the message adapter to the list. bindData then
 * sets the background color, the header contents and the messages. createBitmap draws the laid-out
 * root into a bitmap on the main thread. The adapter and header component are built lazily without
 * locking and are shared by these methods.
 */
package com.velvoto.crucio.feature.ai.share.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiChatShareShortBinding
import com.velvoto.crucio.feature.ai.detail.adapter.AiMessageDetailAdapter2
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.ai.detail.AiMessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import unnamed.AiCharacter
import unnamed.UserBean as ChatAuthor
import unnamed.dp

class AiChatShareShortImageComponent : BaseContract.ComponentBinding<IncludeAiChatShareShortBinding>() {
    private val messageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createMessageAdapter()
    }

    private val headerCardComponent by lazy(LazyThreadSafetyMode.NONE) {
        createHeaderCardComponent()
    }

    private fun createHeaderCardComponent(): AiChatShareHeaderCardComponent {
        return AiChatShareHeaderCardComponent()
    }

    private fun createMessageAdapter(): AiMessageDetailAdapter2 {
        return AiMessageDetailAdapter2(null, true)
    }

    /**
     * backgroundHue goes straight to setBackgroundColor, so it must be a full color int such as
     * 0xFF336699.
     */
    fun bindData(aiCharacter: AiCharacter, author: ChatAuthor?, backgroundHue: Int, list: List<AiMessageModel.Chat>) {
        binding.root.setBackgroundColor(backgroundHue)
        headerCardComponent.bind(aiCharacter, author)
        messageAdapter.submitList(list)
    }

    /** 将操作转移到主线程 */
    suspend fun createBitmap(): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            val w = binding.root.width
            val h = binding.root.height

            // Before layout the size is 0, and Bitmap.createBitmap throws for a zero size, so this
            // returns null instead.
            if (w <= 0 || h <= 0) {
                return@withContext null
            }

            // ARGB_8888 takes 4 bytes per pixel, so a 1080×2000 root needs 8,640,000 bytes.
            val bitmap = with(FlowBitmap) { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).checkBitmap() }
            val canvas = Canvas(bitmap)
            // draw captures only what is laid out at this moment, so rows not yet laid out are not
            // in the image.
            binding.root.draw(canvas)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun bindView(binding: IncludeAiChatShareShortBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        val headerBinding = binding.headerLayout
        headerCardComponent.bindView(headerBinding, lifecycleOwner)

        // Only the top two corners are rounded, by 30dp, and the shape is filled solid white.
        binding.backgroundView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(30f.dp)
                .setTopRightCornerSize(30f.dp)
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        ).apply {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.let {
                it.supportsChangeAnimations = false
            }
            adapter = messageAdapter
        }
    }
}
