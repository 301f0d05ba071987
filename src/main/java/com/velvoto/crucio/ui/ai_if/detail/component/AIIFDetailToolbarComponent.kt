/*
 * Drives the detail toolbar's story title and back button. The title starts fully transparent and
 * fades in as the owner passes alpha values to updateAlpha. Back clicks go to ToolbarCallback.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiifDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryComposite

/**
 * 故事详情
 */
class AIIFDetailToolbarComponent(
    private val callback: ToolbarCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailToolbarBinding>() {

    /**
     * 更新工具栏中的故事名称
     */
    fun bindStory(storyComposite: StoryComposite) {
        requireBinding().titleView.text = storyComposite.story.title
    }

    override fun bindView(binding: IncludeAiifDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // The title starts invisible until updateAlpha raises it, for example 0.5f for half
        // opacity.
        binding.titleView.alpha = 0f
        binding.backView.setOnClickListener {
            callback.onBackClick()
        }
    }

    fun updateAlpha(alpha: Float) {
        // The hasBinding check lets updateAlpha be called before or after the view is bound
        // without failing, unlike bindStory, which requires a binding.
        if (hasBinding()) {
            requireBinding().titleView.alpha = alpha
        }
    }

    /**
     * 故事详情回调
     */
    interface ToolbarCallback {
        /**
         * 点击返回按钮
         */
        fun onBackClick()
    }
}
