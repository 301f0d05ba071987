package com.velvoto.crucio.feature.ai_quest.reader

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.FlowCollector

/** 关闭弹窗事件: every dialog the reader shows over itself (its child dialogs) is closed. */
class DismissCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!fragment.isAdded) return
        fragment.childFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismissAllowingStateLoss() }
    }
}
