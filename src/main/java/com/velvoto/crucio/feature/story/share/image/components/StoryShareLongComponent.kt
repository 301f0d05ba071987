/*
 * Fills the long share image with the preview list, a watermark line and a QR code that links to
 * the story. bindView attaches the list to its adapter. bindData then shows the root, submits the
 * preview items and builds the watermark, with the collection name tinted in the accent color.
 * Last, it launches a coroutine on the root's lifecycle that gets the share url and hands it to
 * bindQrCode. bindQrCode builds the bitmap on the IO dispatcher and sets it on the main thread.
 */
package com.velvoto.crucio.feature.story.share.image.components

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DimenUtils
import unnamed.QrCodeBitmapFactory
import unnamed.DomainConfig

class StoryShareLongComponent : BaseContract.ComponentBinding<IncludeStoryShareLongBinding>() {
    /**
     * Built on first use with no locking, so it must only be read from one thread. bindView and
     * bindData get the same instance through getAdapter.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * Url of the QR code already shown or being built. bindQrCode compares against it to skip
     * repeated work.
     */
    private var qrCodeUrl: String? = null

    fun getAdapter(): StoryShareAdapter = adapterLazy.value

    fun bindData(repository: ShareStoryRepository) {
        requireBinding().root.isVisible = true
        getAdapter().submitList(repository.previewItems)
        requireBinding().qrCodeLayout.watermarkView.text = buildSpannedString {
            append(App.getContext().getString(R.string.share_story_watermark_text_begin))
            color(ContextCompat.getColor(App.getContext(), com.velvoto.theme.R.color.accent1)) {
                append(repository.storyComposite.collection.name)
            }
            append(App.getContext().getString(R.string.share_story_watermark_text_end))
        }
        // If the root has no lifecycle owner, the safe calls skip the launch and no QR code is
        // set. Otherwise the coroutine is cancelled with that lifecycle.
        requireBinding().root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val url = DomainConfig.getShareUrl(repository.storyUuid)
            bindQrCode(url)
        }
    }

    // Returns false when the url is empty or its QR code is already shown.
    suspend fun bindQrCode(url: String?): Boolean {
        if (url.isNullOrEmpty() || qrCodeUrl == url) {
            return false
        }
        // Recorded before the slow bitmap work, so a second call with the same url made during
        // generation also returns false.
        qrCodeUrl = url
        val bitmap = withContext(Dispatchers.IO) {
            // 80 dp is converted to pixels, so the bitmap size follows screen density.
            QrCodeBitmapFactory.createQrBitmap(DimenUtils.dpToPx(80), url)
        }
        // Throws if the scope was cancelled while the bitmap was built, so the image is never set
        // on a view whose lifecycle has ended.
        currentCoroutineContext().ensureActive()

        // The immediate dispatcher runs the block at once when already on the main thread, without
        // reposting it.
        withContext(Dispatchers.Main.immediate) {
            requireBinding().qrCodeLayout.qrCodeView.setImageBitmap(bitmap)
        }
        return true
    }

    override fun bindView(binding: IncludeStoryShareLongBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Nested scrolling is off and change animations are disabled. The cast throws if the
        // list's item animator is not a SimpleItemAnimator.
        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            adapter = this@StoryShareLongComponent.getAdapter()
        }
    }

    companion object {
        /**
         * Each component instance gets its own new adapter.
         */
        private fun createAdapter(): StoryShareAdapter {
            return StoryShareAdapter()
        }
    }
}
