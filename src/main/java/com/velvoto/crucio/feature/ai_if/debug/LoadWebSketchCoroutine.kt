package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.showToast

/**
 * Fetches a web sketch from text entered in the debug menu. It then renders from
 * repository.webState, not repository.state, so previous and next step through the web list.
 */
internal fun AIIFDebugPreviewFragment.loadWebSketch(text: String) {
    viewLifecycleOwner.lifecycleScope.launch {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        repository.fetchWebSketch(text)
            .flowOn(Dispatchers.IO)
            .catch {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                showToast(it.message)
            }
            .collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                // Reads the item at webState's current index after the fetch. An empty list gives
                // the "无模型" toast.
                val character = repository.webState.items.getOrNull(repository.webState.index)
                if (character != null) {
                    renderState(character)
                } else {
                    showToast("无模型")
                }
            }
    }
}
