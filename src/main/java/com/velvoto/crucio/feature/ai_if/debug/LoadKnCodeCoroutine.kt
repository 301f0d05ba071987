/*
 * Loads story data from a KN code string typed into the debug menu and shows the resulting
 * character, with a loading dialog around the request.
 */
package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.showToast

/**
 * Follows the same flow as changeChapter: the fetch runs on IO, API errors dismiss the dialog and
 * toast, and each emission renders the character at repository.state's index.
 */
internal fun AIIFDebugPreviewFragment.loadKnCode(text: String) {
    viewLifecycleOwner.lifecycleScope.launch {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        repository.fetchKnCodeData(text)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                showToast(it)
            }
            .collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                val character = repository.state.characters.getOrNull(repository.state.index)
                if (character != null) {
                    renderState(character)
                } else {
                    showToast("无模型")
                }
            }
    }
}
