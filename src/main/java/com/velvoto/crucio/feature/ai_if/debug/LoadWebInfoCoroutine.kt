package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationHelper as AiIllustrationHelper
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch
import unnamed.showToast

/**
 * Downloads a spine package from a url behind a loading dialog. A null result is reported as
 * "加载失败" (load failed).
 */
internal fun AIIFDebugPreviewFragment.loadWebInfo(url: String) {
    viewLifecycleOwner.lifecycleScope.launch {
        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
        val file = AiIllustrationHelper.downloadSpine(url)
        // The dialog is dismissed before branching, so both outcomes close it.
        LoadingDialogFragment.dismiss(parentFragmentManager)

        if (file == null) {
            showToast("加载失败")
            return@launch
        }

        // Renders an item built from the url rather than the returned file.
        renderState(AIIFDebugPreviewRepository.PreviewItem.WebUrl(url))
    }
}
