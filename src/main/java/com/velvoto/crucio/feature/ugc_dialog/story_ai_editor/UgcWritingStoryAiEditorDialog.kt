package com.velvoto.crucio.feature.ugc_dialog.story_ai_editor

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogUgcStoryAiDescEditorBinding
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiEditorTextWatcher
import unnamed.ToastUtils
import unnamed.createViewBinding

/**
 * Edits the story setting (ai_desc) of the story being written. The text is counted against 200
 * characters as it is typed (AiEditorTextWatcher) and checked on submit
 * (UgcStoryAiEditorSubmitClickListener); a saved setting resyncs the writing screen.
 */
class UgcWritingStoryAiEditorDialog : BaseDialogFragment(R.layout.dialog_ugc_story_ai_desc_editor) {
    companion object {}

    val binding by createViewBinding(DialogUgcStoryAiDescEditorBinding::bind)

    @JvmField
    val viewModel: Lazy<UgcWritingViewModel> = activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        binding.descEditText.addTextChangedListener(AiEditorTextWatcher(this))
        if (savedInstanceState == null) {
            binding.descEditText.setText(viewModel.value.getStory()?.aiDesc.orEmpty())
        }
        binding.doneView.setOnClickListener(UgcStoryAiEditorSubmitClickListener(this))
        setLoading(false)
    }

    fun setLoading(loading: Boolean) {
        binding.loadingView.isVisible = loading
        binding.doneView.isEnabled = !loading
    }

    /** Saves [text] as the setting of story [uuid]; the dialog closes once the server accepts it. */
    fun submit(uuid: String, text: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            UgcApi.updateStoryAiDesc(uuid, text)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    setLoading(false)
                    ToastUtils.show(message)
                }
                .collect {
                    setLoading(false)
                    viewModel.value.autoSyncStoryChat()
                    dismissAllowingStateLoss()
                }
        }
    }
}
