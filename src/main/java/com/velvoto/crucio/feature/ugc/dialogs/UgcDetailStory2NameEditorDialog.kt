package com.velvoto.crucio.feature.ugc.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.databinding.DialogUgcStoryNameEditorBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.CommonUtils2
import unnamed.NameLengthWatcher
import unnamed.ToastUtils
import unnamed.createViewBinding

/**
 * Renames one ugc story: the name field with its length count, done (DialogActionListener 1, which
 * checks the name and calls [updateStoryName]) and cancel.
 */
class UgcDetailStory2NameEditorDialog : BaseDialogFragment(R.layout.dialog_ugc_story_name_editor) {
    val binding: DialogUgcStoryNameEditorBinding by createViewBinding(DialogUgcStoryNameEditorBinding::bind)
    private lateinit var storyUuid: String

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storyUuid = requireArguments().getString(BUNDLE_STORY_UUID, "")
        binding.editTextView.addTextChangedListener(NameLengthWatcher(this))
        binding.editTextView.setText(requireArguments().getString(BUNDLE_STORY_NAME))
        binding.cancelView.setOnClickListener { dismissAllowingStateLoss() }
        binding.doneView.setOnClickListener(DialogActionListener(this, 1))
        showLoading(false)
    }

    /** While the name is sent, the two buttons give way to the loading view. */
    fun showLoading(loading: Boolean) {
        binding.cancelView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.doneView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.loadingView.isVisible = loading
    }

    suspend fun updateStoryName(name: String) {
        UgcApi.updateStoryName(storyUuid, name).flowOn(Dispatchers.IO)
            .catchApiErrorWithHandler { message, _ ->
                ToastUtils.show(message)
                showLoading(false)
            }
            .collect {
                ToastUtils.showToastFromResource(R.string.ugc_editor_story_name_update_success)
                dismissAllowingStateLoss()
            }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    companion object {
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_STORY_NAME = "bundle_story_name"

        fun newInstance(storyUuid: String, storyName: String?): UgcDetailStory2NameEditorDialog {
            return UgcDetailStory2NameEditorDialog().apply {
                arguments = bundleOf(BUNDLE_STORY_UUID to storyUuid, BUNDLE_STORY_NAME to storyName)
            }
        }
    }
}
