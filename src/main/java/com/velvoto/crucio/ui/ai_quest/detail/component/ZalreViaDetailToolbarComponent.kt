/*
 * Drives the detail toolbar. The back button forwards to Callback.onBack, updateTitle copies the
 * collection title, and the title's opacity is controlled from outside through updateAlpha. The
 * title starts fully transparent.
 */
package com.velvoto.crucio.ui.ai_quest.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeZalreViaDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.StoryComposite

class ZalreViaDetailToolbarComponent(
    private val callback: Callback
) : ComponentBinding<IncludeZalreViaDetailToolbarBinding>() {

    interface Callback {
        fun onBack()
    }

    override fun bindView(
        binding: IncludeZalreViaDetailToolbarBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(binding, lifecycleOwner)
        // The title is invisible after binding until updateAlpha raises it. For example, 0.5f
        // shows it at half opacity.
        binding.titleView.alpha = 0f
        binding.backButton.setOnClickListener {
            callback.onBack()
        }
    }

    fun updateTitle(storyComposite: StoryComposite) {
        binding.titleView.text = storyComposite.collection.title
    }

    /**
     * Checks hasBinding() because this may be called before bindView or after the view is gone,
     * when binding is not set.
     */
    fun updateAlpha(alpha: Float) {
        if (!hasBinding()) return
        binding.titleView.alpha = alpha
    }
}
