package com.velvoto.crucio.feature.ai_if.reader.component

import android.view.View
import com.velvoto.crucio.databinding.ItemAiifReaderFooterAiEndingBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AiEndingModel
import unnamed.ProgressListener
import unnamed.ToastUtils

class AIIFReaderInteractiveAiEndingComponent(val callback: ProgressListener) : BaseContract.ComponentBinding<ItemAiifReaderFooterAiEndingBinding>() {
    fun show(aiEndingModel: AiEndingModel) {
        binding.root.visibility = View.VISIBLE
        binding.doneView.setOnClickListener {
            // Reports AI_ENDING for this collection, then restores the footer and resets the
            // current dialog before the activity finishes.
            callback.toFragment().sendProgress(callback.toFragment().viewModel.repository.storyComposite.collection.uuid, AIIFProgressMessages.AI_ENDING)

            callback.toFragment().binding.panelView.visibility = View.GONE
            callback.toFragment().binding.footerView.visibility = View.VISIBLE
            callback.toFragment().autoReadProcessor.resetCurrentDialog()

            callback.requireActivity().finish()

            ToastUtils.showToast("大结局，本次互动结束啦~")
        }
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
