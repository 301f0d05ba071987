/*
 * Binds the reader action bar, which has a history-mode toggle and a previous button, and reports
 * both through ActionbarListener. The previous button starts GONE and is shown once
 * updatePreviousVisibility sees a nonzero previousPointer. Turning history mode on keeps the
 * button laid out but transparent and disabled.
 */
package com.velvoto.crucio.ui.ugc_aiif.reader.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.IncludeAugcReaderActionbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

/**
 * 操作栏的切换组件，包含历史模式切换按钮和上一条按钮。
 */
class AugcReaderActionbarComponent(
    private val callback: ActionbarListener,
) : ComponentBinding<IncludeAugcReaderActionbarBinding>() {

    interface ActionbarListener {
        fun onStateChanged(enableHistory: Boolean, autoReadWhenExit: Boolean)

        fun onBackClick()
    }

    /**
     * 根据 dialogState 中的 previousPointer 修正上一条按钮的可见性
     */
    fun updatePreviousVisibility(dialogModel: AIIFDialogModel.DialogModelCurrent) {
        // For example, a previousPointer of 0 gives GONE, and any other value, even a negative
        // one, gives VISIBLE.
        requireBinding().previousView.isVisible = dialogModel.dialogState().previousPointer != 0
    }

    fun setToggleState(enable: Boolean, autoReadWhenExit: Boolean = false) {
        requireBinding().historyModeView.isActivated = enable
        if (enable) {
            requireBinding().previousView.isEnabled = false
            requireBinding().previousView.alpha = 0f
        } else {
            requireBinding().previousView.isEnabled = true
            requireBinding().previousView.alpha = 1f
        }
        // This is called on every toggle, from a click or from code, even when the state is
        // unchanged.
        callback.onStateChanged(enable, autoReadWhenExit)
    }

    override fun bindView(binding: IncludeAugcReaderActionbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // A click flips the current activated state and passes autoReadWhenExit as true. Calls
        // from code default it to false.
        binding.historyModeView.setOnClickListener { v -> setToggleState(!v.isActivated, true) }
        binding.previousView.setOnClickListener { callback.onBackClick() }

        binding.previousView.visibility = View.GONE
    }
}
