/*
 * Builds the long share image. bindData colours the content area, fills the header card and
 * submits the chat list to the bubble adapter. The two suspend methods then draw contentLayout
 * onto a new ARGB_8888 bitmap on the main thread. createBitmap leaves off the bottom 120.dp strip,
 * while createBitmapWithQrCode first renders and binds a QR code for the link and then captures
 * the full height. bindView attaches the header card, list layout and adapter, and boundQrUrl is
 * the only state kept between calls.
 */
package com.velvoto.crucio.feature.ai.share.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeAiChatShareLongBinding
import com.velvoto.crucio.feature.ai.detail.adapter.AiMessageDetailAdapter2
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.QrCodeBitmapFactory
import com.velvoto.crucio.feature.ai.detail.AiMessageModel
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import unnamed.AiCharacter
import unnamed.UserBean as ChatAuthor
import unnamed.dp

/**
 * 长图分享内容组件
 * 用于生成分享到其他平台的长图
 * 包含：头部信息卡片、气泡列表、二维码
 */
class AiChatShareLongImageComponent : ComponentBinding<IncludeAiChatShareLongBinding>() {

    private val qrCodeSize = 100.dp

    // 记录已绑定的二维码链接，避免重复生成
    private var boundQrUrl: String? = null

    // 气泡消息适配器
    private val adapter: AiMessageDetailAdapter2 by lazy(LazyThreadSafetyMode.NONE) {
        AiMessageDetailAdapter2(
            null,
            true
        )
    }

    // 头部卡片组件
    private val headerCard: AiChatShareHeaderCardComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiChatShareHeaderCardComponent()
    }

    /**
     * 绑定分享内容数据
     */
    fun bindData(
        aiCharacter: AiCharacter,
        author: ChatAuthor?,
        backgroundHue: Int,
        list: List<AiMessageModel.Chat>,
    ) {
        // Despite its name, backgroundHue is passed straight to setBackgroundColor, so it is used
        // as a packed colour int and not as a hue angle.
        getBinding().contentLayout.setBackgroundColor(backgroundHue)
        headerCard.bind(aiCharacter, author)
        adapter.submitList(list)
    }

    /**
     * 创建纯气泡列表截图（不包含二维码）
     */
    suspend fun createBitmap(): Bitmap? = withContext(Dispatchers.Main.immediate) {
        try {
            val width = getBinding().contentLayout.width
            // Drawing starts at the top, so subtracting the strip simply stops the bitmap short of
            // it; for example, if 120.dp is 360px, a 1000px-tall layout gives a 640px bitmap.
            val height = getBinding().contentLayout.height - 120.dp // 气泡列表高度（不包含二维码区域）

            // Zero appears before the first layout, and a negative height appears when the content
            // is shorter than 120.dp; both cases return null instead of throwing.
            if (width <= 0 || height <= 0) return@withContext null

            val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }

            Canvas(bitmap).apply {
                // View.draw renders the layout at its current laid-out size and position, so the
                // capture shows whatever the list has drawn at that moment.
                getBinding().contentLayout.draw(this)
            }
            bitmap
        } catch (e: Throwable) {
            // Every failure, including running out of memory for a very tall bitmap, is logged and
            // turned into null, so callers only ever see a bitmap or null.
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建带二维码的完整截图
     */
    suspend fun createBitmapWithQrCode(url: String): Bitmap? {
        // bindQrCode is true only when it has just set a new QR image, so repeated calls with the
        // same url skip the wait below.
        val isBinding = bindQrCode(url)
        if (isBinding) {
            delay(200) // 二维码刚绑定时稍作等待再截图
        }

        return withContext(Dispatchers.Main.immediate) {
            try {
                val width = getBinding().contentLayout.width
                // The full height is used here, so the capture includes the QR strip that
                // createBitmap omits.
                val height = getBinding().contentLayout.height

                if (width <= 0 || height <= 0) return@withContext null

                val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }

                Canvas(bitmap).apply {
                    getBinding().contentLayout.draw(this)
                }
                bitmap
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 绑定二维码
     */
    private suspend fun bindQrCode(url: String): Boolean {
        // 相同链接已绑定，直接返回
        if (boundQrUrl == url) {
            // Returning false skips regenerating the QR bitmap and tells the caller that no fresh
            // image needs time to settle.
            return false
        }

        // The link is recorded only after the QR code is bound to the view. If the work below is
        // cancelled, a later call with the same link binds it again.

        val qrCodeBitmap = withContext(Dispatchers.IO) {
            // The QR bitmap is generated on the IO dispatcher so the main thread is not blocked
            // while it is encoded.
            QrCodeBitmapFactory.createQrBitmap(qrCodeSize, url)
        }
        // If the coroutine was cancelled during generation, this throws before the view is
        // touched, so both the image and boundQrUrl keep their previous values.
        coroutineContext.ensureActive()

        withContext(Dispatchers.Main.immediate) {
            getBinding().qrCodeScanView.setImageBitmap(qrCodeBitmap)
            getBinding().qrCodeScanView.visibility = View.VISIBLE
        }

        boundQrUrl = url
        return true
    }

    override fun bindView(binding: IncludeAiChatShareLongBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // 初始化头部卡片
        headerCard.bindView(binding.headerLayout, lifecycleOwner)

        // 设置分享来源文案（当前登录用户）
        val authorName = AuthStore.getInstance().currentUser()?.displayName() ?: ""
        // When no user is signed in, authorName falls back to an empty string, so the title still
        // renders with no name in it.
        binding.titleView.text = "来自喵牌${authorName}的用户分享"

        binding.recyclerView.apply {
            // Nested scrolling is turned off so the list does not scroll on its own inside the
            // long image layout.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The this@ qualifier is needed because, inside apply, a plain adapter would refer to
            // RecyclerView.adapter itself.
            adapter = this@AiChatShareLongImageComponent.adapter
        }
    }
}
