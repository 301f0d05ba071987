/*
 * Drives the story-publish toolbar. bindView gives the close and more buttons click listeners,
 * both built from ToolbarClickListener3 with this component and an int that tells them apart.
 * setSaveStatus writes the current auto-save state into the status text.
 */
package com.velvoto.crucio.feature.ugc_short.publish.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeSugcPublishToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.SugcPublishToolbarCallback
import unnamed.ToolbarClickListener3

class SugcPublishToolbarComponent(val callback: SugcPublishToolbarCallback) : BaseContract.ComponentBinding<IncludeSugcPublishToolbarBinding>() {
    /**
     * Each value has its own fixed label in setSaveStatus.
     */
    enum class SaveStatus {
        Loading, Failed, Saved
    }

    override fun bindView(viewBinding: IncludeSugcPublishToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        // The close button closes the page (kind 0), the more button opens its menu (ToolbarClickListener3).
        viewBinding.closeView.setOnClickListener(ToolbarClickListener3(this, 0))
        viewBinding.moreView.setOnClickListener(ToolbarClickListener3(this, 1))
    }

    /**
     * The when covers every value, so a new SaveStatus will not compile until it gets a label
     * here; it uses the inherited binding, so it needs a bound view.
     */
    fun setSaveStatus(status: SaveStatus) {
        binding.statusView.text = when (status) {
            SaveStatus.Loading -> "自动保存中"
            SaveStatus.Failed -> "保存失败"
            SaveStatus.Saved -> "已自动保存"
        }
    }
}
