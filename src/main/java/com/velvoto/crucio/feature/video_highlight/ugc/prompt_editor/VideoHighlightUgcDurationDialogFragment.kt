package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The prompt editor's duration picker: every whole second between the draft's minimum and maximum
 * duration (VideoHighlightDraftMetaBean); the pick goes to the editor's updateDuration.
 * Shown in the editor's childFragmentManager, so the parent fragment is the editor.
 */
class VideoHighlightUgcDurationDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val editor = requireParentFragment() as VideoHighlightUgcPromptEditorFragment
        val viewModel = editor.promptViewModel
        val meta = editor.ugcViewModel.draftDetailState.value
        val min = meta?.minimumDurationSeconds ?: 0
        val max = maxOf(min, meta?.maximumDurationSeconds ?: 0)
        val durations = (min..max).filter { it > 0 }
        val current = durations.indexOf(viewModel.displayDuration.value)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("选择时长")
            .setSingleChoiceItems(durations.map { "${it}秒" }.toTypedArray(), current) { dialog, which ->
                viewModel.updateDuration(durations[which])
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "VideoHighlightUgcDurationDialogFragment"

        fun newInstance(): VideoHighlightUgcDurationDialogFragment = VideoHighlightUgcDurationDialogFragment()
    }
}
