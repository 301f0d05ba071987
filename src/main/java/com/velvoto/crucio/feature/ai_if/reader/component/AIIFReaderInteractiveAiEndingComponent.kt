/*
 * Shows or hides the AI ending footer. Each show call replaces the done button's listener with one
 * bound to the given model, so after repeated calls only the latest model is used.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import android.view.View
import com.velvoto.crucio.databinding.ItemAiifReaderFooterAiEndingBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AiEndingModel
import unnamed.ProgressListener
import unnamed.MultiActionClickListener
import unnamed.ToastUtils

class AIIFReaderInteractiveAiEndingComponent(val callback: ProgressListener) : BaseContract.ComponentBinding<ItemAiifReaderFooterAiEndingBinding>() {
    fun show(aiEndingModel: AiEndingModel) {
        binding.root.visibility = View.VISIBLE
        // Merged click case 5: the reader's onAiEndingClick closes the reader with the ending toast.
        binding.doneView.setOnClickListener(MultiActionClickListener(this, aiEndingModel, 5))
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
