/*
 * Horizontal list of AI chat items. It reuses BaseHorizontalStoryListComponent for layout and data
 * binding. It adds an AiChatHorizontalAdapter and routes item taps and whole-section taps to
 * Callback.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.feature.profile.detail.adapter.ai.AiChatHorizontalAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import na.AiChatItem

class SelfAiChatListComponent(val callback: Callback) : BaseHorizontalStoryListComponent<AiChatItem>() {

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // A tap anywhere on the section root goes to the header callback, in addition to the base
        // setup.
        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    override fun createPageAdapter(): AiChatHorizontalAdapter {
        return AiChatHorizontalAdapter().apply {
            // The item listener is fetched once, when the adapter is first created. A different
            // lambda returned by the callback later is not picked up.
            setOnItemClick(callback.getItemClickListener())
        }
    }

    interface Callback {
        fun getItemClickListener(): (AiChatItem) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
