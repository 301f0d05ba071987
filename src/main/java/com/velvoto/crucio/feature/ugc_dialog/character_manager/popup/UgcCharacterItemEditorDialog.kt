package com.velvoto.crucio.feature.ugc_dialog.character_manager.popup

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogCharacterEditorBinding
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.lifecycle.collectWithLifecycle
import unnamed.ToastUtils
import unnamed.createViewBinding

/**
 * Edits one character of the character screens: avatar (picked from the gallery), name (1 to 12
 * characters) and setting text (at most 100). Done posts the edited model under
 * "UgcCharacterItemEditorDialog.Key" ("bundle_json"), which the screens read with [onResult].
 */
class UgcCharacterItemEditorDialog : BaseDialogFragment(R.layout.dialog_character_editor) {
    val binding by createViewBinding(DialogCharacterEditorBinding::bind)
    private val viewModel: UgcCharacterItemEditorViewModel by viewModels()
    val imageSize = ApiUrl.Image.size120Small

    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // A newly picked local image replaces the avatar until the screen uploads it on submit.
            viewModel.editableModel.update { it.copy(avatarLocalUri = uri.toString(), avatarLocalUploaded = false) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel.editableModel.value
        binding.nameView.setText(model.name)
        binding.descView.setText(model.aiDesc.orEmpty())
        binding.nameView.doAfterTextChanged { text ->
            viewModel.editableModel.update { it.copy(name = text?.toString().orEmpty()) }
            binding.nameCountView.text = "${countOf(text?.toString())}/$NAME_MAX"
        }
        binding.descView.doAfterTextChanged { text ->
            viewModel.editableModel.update { it.copy(aiDesc = text?.toString()) }
            binding.descCountView.text = "${countOf(text?.toString())}/$DESC_MAX"
        }
        binding.nameCountView.text = "${countOf(model.name)}/$NAME_MAX"
        binding.descCountView.text = "${countOf(model.aiDesc)}/$DESC_MAX"
        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        binding.avatarView.setOnClickListener {
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding.doneView.setOnClickListener { onDone() }

        viewModel.editableModel.collectWithLifecycle(
            viewLifecycleOwner,
            EditorTitleCollector(FlowCollector { binding.titleView.text = it }, viewModel)
        )
        viewModel.editableModel.collectWithLifecycle(
            viewLifecycleOwner,
            NamePairCollector(FlowCollector { (uuid, localUri) -> bindAvatar(uuid, localUri) }, viewModel)
        )
    }

    private fun bindAvatar(uuid: String, localUri: String) {
        when {
            localUri.isNotEmpty() -> binding.avatarView.setImageURI(Uri.parse(localUri), null)
            uuid.isNotEmpty() -> binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(imageSize, uuid))
            else -> binding.avatarView.setImageURI(null as Uri?, null)
        }
    }

    private fun onDone() {
        val model = viewModel.editableModel.value
        if (model.avatarUuid.isEmpty() && model.avatarLocalUri.isNullOrEmpty()) {
            ToastUtils.showToast("角色头像还没有选取哦")
            return
        }
        val name = model.name.trim()
        if (countOf(name) !in 1..NAME_MAX) {
            ToastUtils.showToast("角色名字数在 1~12 字之间哦")
            return
        }
        val description = model.aiDesc?.trim().orEmpty()
        if (countOf(description) > DESC_MAX) {
            ToastUtils.showToast("角色设定字数在 100 字以内哦")
            return
        }
        val result = model.copy(name = name, aiDesc = description)
        setFragmentResult(RESULT_KEY, bundleOf("bundle_type" to viewModel.mode, "bundle_json" to result))
        dismissAllowingStateLoss()
    }

    companion object {
        const val RESULT_KEY = "UgcCharacterItemEditorDialog.Key"
        private const val NAME_MAX = 12
        private const val DESC_MAX = 100

        private fun countOf(text: String?): Int = text?.let { it.codePointCount(0, it.length) } ?: 0

        /** Mode 1 (edit) for a character that has a name or an avatar, 0 (add) for a new one. */
        @JvmStatic
        fun newInstance(model: UgcCharacterEditableModel): UgcCharacterItemEditorDialog {
            val editing = model.name.isNotEmpty() || model.avatarUuid.isNotEmpty() || model.avatarLocalUri != null
            return UgcCharacterItemEditorDialog().apply {
                arguments = bundleOf("bundle_type" to (if (editing) 1 else 0), "KEY_EDITABLE_MODEL" to model)
            }
        }

        /** Hands the edited model of an editor result to [callback]; a result without one is ignored. */
        @JvmStatic
        fun onResult(result: Bundle, callback: (UgcCharacterEditableModel) -> Unit) {
            val model = BundleCompat.getParcelable(result, "bundle_json", UgcCharacterEditableModel::class.java) ?: return
            callback(model)
        }
    }
}
