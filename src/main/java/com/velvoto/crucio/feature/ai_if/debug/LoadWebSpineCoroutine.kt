package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.showToast

/**
 * Fetches a web spine from entered text and renders the item at repository.webState's index, with
 * a loading dialog shown during the fetch.
 */
internal fun AIIFDebugPreviewFragment.loadWebSpine(text: String) {
    viewLifecycleOwner.lifecycleScope.launch {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        repository.fetchWebSpine(text)
            .flowOn(Dispatchers.IO)
            .catch {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                showToast(it.message)
            }
            .collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                val character = repository.webState.items.getOrNull(repository.webState.index)
                if (character != null) {
                    renderState(character)
                } else {
                    showToast("无模型")
                }
            }
    }
}
