/*
 * Starts video generation for the current draft when the button is tapped, keeping the launched
 * job in collectJob so further taps are ignored while it runs.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GenerateClickListener(val fragment: VideoHighlightUgcPromptEditorFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = fragment.promptViewModel
        // Without a draft the tap does nothing.
        val draft = model.ugcViewModel.getDraftModel()?.draft ?: return
        // 正在生成时不重复提交
        if (model.collectJob?.isActive == true) {
            return
        }
        val updateJson = model.buildUpdateJson()
        // A running updateJob is cancelled before generation begins.
        model.updateJob?.cancel()
        model.collectJob = model.viewModelScope.launch {
            model.runGenerateVideo(draft, updateJson)
        }
    }
}
