package com.velvoto.crucio.feature.role.editor

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRoleEditor3Binding
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.viewBinding
import unnamed.ClickHandler
import unnamed.DialogUtil
import unnamed.DimenUtils
import unnamed.InsetsPaddingApplier
import unnamed.RoleEditor3ClickListener
import unnamed.RoleEditorResultCallback
import unnamed.ToastUtils
import unnamed.setInsetsListener

/**
 * Edits a story role's avatar, name, type, gender, birthday and description. Every field is sent to
 * the server on its own (RoleEditor3Repository.submitKV / submitAvatar); the page shows the role
 * the server returns. Opened with RoleEditor3Repository's arguments ("bundle_collection_role_uuid",
 * "bundle_story_character_uuid").
 */
class RoleEditor3Fragment : BaseFragment(R.layout.fragment_role_editor3) {
    val binding by viewBinding(FragmentRoleEditor3Binding::bind)

    lateinit var repository: RoleEditor3Repository

    /** The running avatar upload; RoleEditor3Dispatcher starts a new one only when this is done. */
    var submitAvatarJob: Job? = null

    /** Picked images (system photo picker) and AI images both become the new avatar. */
    val imageUriHandler = RoleEditor3Dispatcher(this, 0)
    val contentUriHandler = RoleEditor3Dispatcher(this, 0)

    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), RoleEditorResultCallback(this, 1))

    /** The photo entry of the AI/photo chooser uses the same picker. */
    val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>
        get() = pickMediaLauncher

    /** The AI image entry of the chooser. */
    val launcher: ActivityResultLauncher<Unit> =
        registerForActivityResult(PickAiImage(), RoleEditorResultCallback(this, 2))

    private val avatarSize = DimenUtils.dpToPx(50)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = RoleEditor3Repository(requireArguments())
        savedStateRegistry.registerSavedStateProvider(SAVED_STATE_KEY, repository)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setInsetsListener(InsetsPaddingApplier(this, 27))
        binding.toolbar.setNavigationOnClickListener(RoleEditor3ClickListener(this, 0))
        binding.avatarView.setOnClickListener(RoleEditor3ClickListener(this, 1))
        binding.roleTypeButton.setOnClickListener(RoleEditor3ClickListener(this, 2))
        binding.genderButton.setOnClickListener(RoleEditor3ClickListener(this, 3))
        binding.birthdayButton.setOnClickListener(RoleEditor3ClickListener(this, 4))
        binding.descButton.setOnClickListener(RoleEditor3ClickListener(this, 5))
        binding.nameButton.setOnClickListener { openNameEditor() }

        // The dialogs answer under their own keys: 0 reads the description, 1 the name.
        parentFragmentManager.setFragmentResultListener(
            "RoleMultiLinesInputDialog.Key", viewLifecycleOwner, RoleEditorResultCallback(this, 0)
        )
        parentFragmentManager.setFragmentResultListener(
            "RoleSingleLineInputDialog.Key", viewLifecycleOwner, RoleEditorResultCallback(this, 1)
        )

        binding.emptyView.reconnectClickListener = FetchDataCallback(this)
        FetchDataCallback(this).invoke()
    }

    /** Loads the role; the content stays hidden behind the empty view until it arrives. */
    suspend fun fetchData() {
        binding.contentLayout.isVisible = false
        binding.emptyView.showLoading()
        repository.fetchData()
            .catchApiErrorWith { RoleEditor3Dispatcher(this, 1).invoke(it) }
            .collect {
                binding.emptyView.hide()
                binding.contentLayout.isVisible = true
                bindRole()
            }
    }

    fun fetchDataHideLoadingAndShowError(message: String) {
        binding.contentLayout.isVisible = false
        binding.emptyView.showError(message, false)
    }

    suspend fun submitAvatar(uri: Uri) {
        LoadingDialogFragment.show(parentFragmentManager)
        repository.submitAvatar(uri)
            .catchApiErrorWith { RoleEditor3Dispatcher(this, 2).invoke(it) }
            .collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                bindAvatar()
            }
    }

    fun submitAvatarHideLoadingAndShowError(message: String) {
        LoadingDialogFragment.dismiss(parentFragmentManager)
        ToastUtils.show(message)
    }

    /** Saves one field; [onSuccess] runs once the server has returned the updated role. */
    fun submitKV(key: String, value: String, onSuccess: () -> Any?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.show(parentFragmentManager)
            repository.submitKV(key, value)
                .catchApiErrorWith { RoleEditor3Dispatcher(this@RoleEditor3Fragment, 3).invoke(it) }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    bindRole()
                    onSuccess()
                }
        }
    }

    fun submitKVHideLoadingAndShowError(message: String) {
        LoadingDialogFragment.dismiss(parentFragmentManager)
        ToastUtils.show(message)
    }

    /** A text field's dialog result ("name" / "desc"), saved like any other field. */
    fun applyFieldResult(key: String, text: String, onSuccess: () -> Any?) {
        submitKV(key, text, onSuccess)
    }

    fun openNameEditor() {
        DialogUtil.showIfAbsent(
            RoleSingleLineInputDialog.newInstance(
                1,
                repository.getField("name"),
                "name",
                repository.role?.name,
                App.context.getString(R.string.role_editor_hint_name)
            ),
            RoleSingleLineInputDialog::class.java,
            parentFragmentManager
        )
    }

    private fun bindRole() {
        val role = repository.role ?: return
        bindAvatar()
        binding.nameButton.text = role.name
        binding.roleTypeButton.text = role.getRoleTypeText()
        binding.genderButton.text = role.getGenderText()
        binding.birthdayButton.text = role.birthday
        binding.descButton.text = role.desc
        // The AI character entry: a role without one creates it (ClickHandler 26), otherwise it opens (27).
        binding.aiCreateLayout.isVisible = role.allowEditAiCharacter
        val aiCharacterUuid = role.aiCharacterUuid
        binding.aiCreateButton.setOnClickListener(
            if (aiCharacterUuid.isNullOrEmpty()) ClickHandler(this, role, 26) else ClickHandler(this, aiCharacterUuid, 27)
        )
    }

    private fun bindAvatar() {
        val role = repository.role ?: return
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, role.avatarUuid))
    }

    companion object {
        private const val SAVED_STATE_KEY = "RoleEditor3Fragment.repository"
    }
}
