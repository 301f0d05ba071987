/*
 * Edits an AI character or a collection role on one screen. onCreate builds a RoleEditorRepository
 * from the fragment arguments and restores its saved state; onViewCreated then sets up insets,
 * back handling and dialog result listeners, and loads data through the repository's flow. Each
 * successful emission binds the views from the repository. Edits follow one loop: a click opens a
 * picker or input dialog, the result is written into the repository through a setter, and the
 * matching update method redraws that one view. The repository is the state the views mirror, and
 * submitting or deleting runs a repository flow on IO, sets the activity result and finishes the
 * activity.
 */
package com.velvoto.crucio.ui.role.editor

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleEditorBinding
import com.velvoto.crucio.network.exception.catchApiError
import li.etc.mediapicker.MediaTypes as MediaMimeTypes
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.ai.preview.AiRoleBackgroundPreviewFragment
import com.velvoto.crucio.ui.ai_gallery.picker.AiCropHelper
import com.velvoto.crucio.ui.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropHelper
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.ui.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.ui.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.button.AppStyleButton
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.FragmentLauncher
import unnamed.Toaster
import unnamed.dp
import unnamed.ApiConstantsHolder
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import screen.WindowUtils
import li.etc.skycommons.os.viewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.view.setThrottledClickListener
import unnamed.doOnApplyWindowInsets
import state.ContentStateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.doOnApplyWindowInsets

/**
 * The companion's four intent builders differ only in the argument bundle that the repository is
 * later built from.
 */
class RoleEditor2Fragment : BaseFragment(R.layout.fragment_role_editor) {
    private val binding by viewBinding(FragmentRoleEditorBinding::bind)
    /**
     * Assigned in onCreate before any view exists. The lambdas and handlers below read it when
     * they run, not at construction, which is why it can be lateinit.
     */
    private lateinit var repository: RoleEditorRepository

    // 数据加载的StateHelper
    private val contentHelper = ContentStateHelper { !repository.hasEditTarget }

    /**
     * Shared by both avatar croppers. Evicting the Uri from Fresco's image pipeline cache before
     * storing it makes the cover view decode the file again instead of showing a cached image for
     * the same Uri.
     */
    private val avatarCropCallback: (Uri) -> Unit = { uri ->
        Fresco.getImagePipeline().evictFromCache(uri)
        repository.setAvatarLocalUri(uri)
        updateAvatar()
    }
    /**
     * Created as field initializers, so they exist from construction onward. Each pair shares one
     * callback, so the AI path and the album path end the same way.
     */
    private val avatarAiCropHelper = AiCropHelper(this, "RoleEditor.AiCrop.Avatar", avatarCropCallback)
    private val avatarCropHelper = CropHelper(this, "RoleEditor.Crop.Avatar", avatarCropCallback)

    /**
     * Background crops are not stored directly. The cropped Uri is first shown in the preview
     * screen, and only that screen's result, handled by previewLauncher, updates the repository.
     * previewLauncher is declared below, but it is read only when the lambda runs, after
     * construction.
     */
    private val backgroundCropCallback: (Uri) -> Unit = { uri ->
        previewLauncher.launch(AiRoleBackgroundPreviewFragment.createCropResultIntent(requireContext(), uri))
    }
    private val backgroundAiCropHelper = AiCropHelper(this, "RoleEditor.AiCrop.Background", backgroundCropCallback)
    private val backgroundCropHelper = CropHelper(this, "RoleEditor.Crop.Background", backgroundCropCallback)
    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the fragment is created. It receives results both from a fresh crop and from
     * previewing an existing background.
     */
    private val previewLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // A cancelled preview, or any result other than RESULT_OK, leaves the current
            // background untouched.
            return@registerForActivityResult
        }
        val uri = result.data?.data
        // A usable Uri replaces the background. A RESULT_OK without data, or with Uri.EMPTY,
        // clears it instead.
        if (uri != null && uri != Uri.EMPTY) {
            repository.setBackgroundLocalUri(uri)
        } else {
            repository.clearBackground()
        }
        // Redrawn after either branch so the button text and preview image follow the repository.
        updateBackgroundPreview()
    }

    /**
     * Rows that updatePreviewVisibility shows or hides together. The lazy delegate reads the
     * binding only on first use after the view exists, and NONE skips locking because only
     * main-thread UI code touches it.
     */
    private val previewViews by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            binding.stateLabel,
            binding.stateButton,
            binding.aiBackgroundImageLabel,
            binding.backgroundLabel,
            binding.backgroundInput,
            binding.personalityLabel,
            binding.personalityInput,
            binding.catchphraseLabel,
            binding.catchphraseInput,
            binding.relationshipLabel,
            binding.relationshipInput,
            binding.experienceLabel,
            binding.experienceInput,
            binding.greetingLabel,
            binding.greetingInput,
        )
    }

    /**
     * Order matters here. Insets and navigation come first, then the dialog result listeners tied
     * to viewLifecycleOwner, and fetchData runs last. The views themselves are bound only when
     * data arrives, in onDataReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        initNavigation()
        registerResultListeners()
        fetchData()
    }

    private fun initNavigation() {
        // Registered on the activity's dispatcher with the activity as lifecycle owner, so it
        // handles system back as well as the toolbar arrow.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Unsaved changes raise a confirmation dialog whose positive button finishes the
                // activity, while cancel keeps the editor open. Without changes the activity
                // finishes at once.
                if (repository.hasChanges) {
                    AppAlertDialog.AlertBuilder(requireActivity())
                        .setTitle("放弃编辑吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("放弃") { _, _ -> requireActivity().finish() }
                        .show()
                } else {
                    requireActivity().finish()
                }
            }
        })
        // Going through the dispatcher instead of finishing directly keeps the toolbar arrow under
        // the same unsaved-changes check.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The empty view takes its state from contentHelper, and retry simply calls fetchData
        // again.
        binding.emptyView.Builder()
            .setRetryListener { fetchData() }
            .build(contentHelper)
        // The throttled listener limits repeated taps on submit.
        binding.styleButton.setThrottledClickListener { onSubmitClick(this) }
    }

    /**
     * Runs before onViewCreated, so the repository already exists when the view is set up.
     * requireArguments throws IllegalStateException if the fragment has no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = RoleEditorRepository(requireArguments()).also {
            // Restores the repository from the saved state registry before any view reads it.
            it.restoreState(savedStateRegistry)
        }
    }

    private fun setupWindowInsets() {
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarColorLight = !isNightMode(resources))
        // The top inset goes on the root so the toolbar sits below the status bar. The bottom
        // inset is added to the content's fixed 20dp, so a 48px navigation bar gives a bottom
        // padding of 20.dp + 48. Left and right padding are kept as they are.
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

            binding.root.setPadding(binding.root.paddingLeft, systemBars.top, binding.root.paddingRight, binding.root.paddingBottom)
            binding.contentLayout.setPadding(
                binding.contentLayout.paddingLeft,
                30.dp,
                binding.contentLayout.paddingRight,
                20.dp + systemBars.bottom
            )
            // Hands the insets to the base fragment's handler after the local padding is applied.
            applyWindowInsets(windowInsets)
        }
    }

    /**
     * Runs on every successful load, so it sets texts and replaces listeners rather than adding to
     * them. Running it twice leaves the same state.
     */
    private fun bindViews() {
        binding.toolbar.title = repository.title

        binding.coverView.setOnClickListener { onAvatarClick(it) }
        updateAvatar()

        // When the name is not editable, the start icon is reset to 0 and the click listener is
        // removed, so the row only displays the name.
        if (repository.isNameEditable()) {
            binding.nameView.setOnClickListener { onNameClick(it) }
            binding.nameView.setStartIcon(R.drawable.ic_role_editor_text)
        } else {
            binding.nameView.setStartIcon(0)
            binding.nameView.setOnClickListener(null)
        }
        updateName()

        // The role type row is shown only when the repository holds a collection role. Its
        // listener is set either way, but a hidden view receives no clicks.
        binding.roleTypeLabel.isVisible = repository.hasCollectionRole()
        binding.roleTypeView.isVisible = repository.hasCollectionRole()
        binding.roleTypeView.setOnClickListener { onRoleTypeClick(it) }
        updateRoleType()

        binding.genderView.setOnClickListener { onGenderClick(it) }
        updateGender()
        binding.birthdayButton.setOnClickListener { onBirthdayClick(it) }
        updateBirthday()
        binding.descButton.setOnClickListener { onDescClick(it) }
        updateDesc()

        // The switch may be hidden, but updatePreviewVisibility still applies requiresAiFields to
        // the AI-only rows.
        binding.toggleSwitch.isVisible = repository.shouldShowAiSwitch()
        binding.toggleSwitch.setOnClickListener { onToggleClick(it) }
        updateSwitch()
        updatePreviewVisibility()

        binding.stateButton.setOnClickListener { onStateClick(it) }
        updateState()

        binding.backgroundButton.setOnClickListener { onBackgroundClick(it) }
        binding.aiBackgroundImagePreviewView.setOnClickListener { onBackgroundPreviewClick(it) }
        updateBackgroundPreview()
        binding.backgroundInput.setOnClickListener { onBackgroundInputClick(it) }
        updateBackground()
        binding.personalityInput.setOnClickListener { onPersonalityClick(it) }
        updatePersonality()
        binding.catchphraseInput.setOnClickListener { onCatchphraseClick(it) }
        updateCatchphrase()
        binding.relationshipInput.setOnClickListener { onRelationshipClick(it) }
        updateRelationship()
        binding.experienceInput.setOnClickListener { onExperienceClick(it) }
        updateExperience()
        binding.greetingInput.setOnClickListener { onGreetingClick(it) }
        updateGreeting()

        binding.deleteView.setOnClickListener { onDeleteClick(it) }
        // Delete is offered only when isAiCharacterFlagSet is true.
        binding.deleteView.isVisible = repository.isAiCharacterFlagSet
    }

    private fun onDataReady() {
        bindViews()
    }

    private fun updateAvatar() {
        binding.coverView.setImageURI(repository.avatarUri)
    }

    private fun updateBackgroundPreview() {
        val backgroundUri = repository.backgroundUri
        // A null or Uri.EMPTY background counts as none. In that case the preview image is hidden
        // and the button text is set to empty.
        val hasBackground = backgroundUri != null && backgroundUri != Uri.EMPTY

        binding.backgroundButton.text = if (hasBackground) "点击编辑聊天背景图" else ""
        binding.aiBackgroundImagePreviewView.isVisible = hasBackground
        if (hasBackground) {
            // The image is only set while the preview is shown.
            binding.aiBackgroundImagePreviewView.setImageURI(backgroundUri)
        }
    }

    private fun updateName() {
        binding.nameView.text = repository.name
    }

    private fun updateRoleType() {
        binding.roleTypeView.text = repository.roleTypeLabel
    }

    private fun updateGender() {
        binding.genderView.text = repository.genderLabel
    }

    private fun updateBirthday() {
        binding.birthdayButton.text = repository.birthday
    }

    private fun updateState() {
        binding.stateButton.text = repository.visibilityLabel
    }

    private fun updateDesc() {
        binding.descButton.text = repository.desc
    }

    /**
     * The hint appears only while the text is null or empty and is cleared otherwise.
     * updatePersonality, updateCatchphrase, updateRelationship, updateExperience and
     * updateGreeting repeat this pattern, each with its own hint string.
     */
    private fun updateBackground() {
        binding.backgroundInput.text = repository.background
        if (repository.background.isNullOrEmpty()) {
            binding.backgroundInput.hint = App.getContext().getString(R.string.role_editor_hint_background)
        } else {
            binding.backgroundInput.hint = ""
        }
    }

    private fun updatePersonality() {
        binding.personalityInput.text = repository.personality
        if (repository.personality.isNullOrEmpty()) {
            binding.personalityInput.hint = App.getContext().getString(R.string.role_editor_hint_personality)
        } else {
            binding.personalityInput.hint = ""
        }
    }

    private fun updateCatchphrase() {
        binding.catchphraseInput.text = repository.catchphrase
        if (repository.catchphrase.isNullOrEmpty()) {
            binding.catchphraseInput.hint = App.getContext().getString(R.string.role_editor_hint_catchphrase)
        } else {
            binding.catchphraseInput.hint = ""
        }
    }

    private fun updateRelationship() {
        binding.relationshipInput.text = repository.relationship
        if (repository.relationship.isNullOrEmpty()) {
            binding.relationshipInput.hint = App.getContext().getString(R.string.role_editor_hint_relationship)
        } else {
            binding.relationshipInput.hint = ""
        }
    }

    private fun updateExperience() {
        binding.experienceInput.text = repository.experience
        if (repository.experience.isNullOrEmpty()) {
            binding.experienceInput.hint = App.getContext().getString(R.string.role_editor_hint_experience)
        } else {
            binding.experienceInput.hint = ""
        }
    }

    private fun updateGreeting() {
        binding.greetingInput.text = repository.greeting
        if (repository.greeting.isNullOrEmpty()) {
            binding.greetingInput.hint = App.getContext().getString(R.string.role_editor_hint_greeting)
        } else {
            binding.greetingInput.hint = ""
        }
    }

    /**
     * Sets every row in previewViews to the same visibility, taken from requiresAiFields.
     */
    private fun updatePreviewVisibility() {
        val requiresAiFields = repository.requiresAiFields
        previewViews.forEach { view ->
            view.isVisible = requiresAiFields
        }
    }

    private fun updateSwitch() {
        binding.toggleSwitch.isChecked = repository.isAiCreateSwitchEnabled
    }

    /**
     * Avatars are cropped with a 1:1 aspect ratio.
     */
    private fun onAvatarClick(view: View) {
        val options = CropConfig.Builder()
            .aspectRatio(1, 1)
            .build()
        // When AI images are enabled, a dialog lets the user choose the AI picker or the album
        // picker; otherwise the album picker opens directly. Both routes end in
        // avatarCropCallback.
        if (ApiConstantsHolder.isShowAiImage()) {
            AiPhotoPickerChooseDialog.Builder(requireActivity())
                .setFirstClickListener { avatarAiCropHelper.launchPicker(options) }
                .setSecondClickListener { avatarCropHelper.openPicker(options, imagePickerConfig()) }
                .show()
        } else {
            avatarCropHelper.openPicker(options, imagePickerConfig())
        }
    }

    /** The album picker's config for one image of the image types. */
    private fun imagePickerConfig() =
        PickerConfigProvider.createPickerConfigBuilder().setMimeTypes(MediaMimeTypes.imageMimeTypes()).build()

    /**
     * The type tag "name" comes back in the result bundle, and registerResultListeners uses it to
     * route the text to setName.
     */
    private fun onNameClick(view: View) {
        DialogHelper.showDialog(
            RoleSingleLineInputDialog.create("name", repository.name, App.getContext().getString(R.string.role_editor_hint_name), 12),
            RoleSingleLineInputDialog::class.java, parentFragmentManager, false
        )
    }

    private fun onRoleTypeClick(view: View) {
        // The repository receives the tapped index, not the label, so the order of these four
        // items defines their meaning: 0 is the first label and 3 the last. Reordering them
        // changes what gets stored.
        AppAlertDialog.AlertBuilder(requireActivity())
            .setItems(
                arrayOf<CharSequence>(
                    App.getContext().getString(R.string.role_editor_type_primary_female),
                    App.getContext().getString(R.string.role_editor_type_primary_male),
                    App.getContext().getString(R.string.role_editor_type_primary_original_female),
                    App.getContext().getString(R.string.role_editor_type_primary_original_male)
                ),
                listener = { _, which -> onRoleTypeSelected(which) }
            )
            .show()
    }

    private fun onGenderClick(view: View) {
        // Again the index is stored: positions 0, 1 and 2 are the other, male and female strings
        // in that order.
        AppAlertDialog.AlertBuilder(requireActivity())
            .setItems(
                arrayOf<CharSequence>(
                    App.getContext().getString(R.string.role_editor_gender_other),
                    App.getContext().getString(R.string.role_editor_gender_male),
                    App.getContext().getString(R.string.role_editor_gender_female),
                ),
                listener = { _, which -> onGenderSelected(which) }
            )
            .show()
    }

    private fun onGenderSelected(which: Int) {
        repository.setGender(which)
        updateGender()
    }

    private fun onRoleTypeSelected(which: Int) {
        repository.setRoleType(which)
        updateRoleType()
    }

    private fun onStateClick(view: View) {
        // The tapped index goes to setVisibility: 0 is the public label and 1 the private one.
        AppAlertDialog.AlertBuilder(requireActivity())
            .setItems(
                arrayOf<CharSequence>(
                    App.getContext().getString(R.string.role_editor_state_public),
                    App.getContext().getString(R.string.role_editor_state_private),
                ),
                listener = { _, which -> onStateSelected(which) }
            )
            .show()
    }

    private fun onStateSelected(which: Int) {
        repository.setVisibility(which)
        updateState()
    }

    private fun onBirthdayClick(view: View) {
        // Tapping a birthday that is already set offers to clear it rather than edit it. A new
        // date can only be picked while none is set.
        if (!repository.birthday.isNullOrEmpty()) {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessageRes(R.string.role_editor_birthday_clear_message)
                .setPositiveButton(R.string.clear) { _, _ -> onClearBirthday() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            // Calendar months are zero-based, so choosing 1 January 2000 delivers month 0 and
            // formats as 2000-01-01. The time fields are zeroed, and Locale.US keeps the text
            // independent of the device locale.
            val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, dayOfMonth, 0, 0, 0)
                // If formatting throws, runCatching yields null, which stores the same value as
                // clearing.
                repository.setBirthday(runCatching {
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
                }.getOrNull())

                onBirthdayChanged()
            }
            // The picker opens on 1 January 2000, with month 0 meaning January.
            DatePickerDialog(requireActivity(), listener, 2000, 0, 1).show()
        }
    }

    private fun onClearBirthday() {
        repository.setBirthday(null)
        onBirthdayChanged()
    }

    private fun onBirthdayChanged() {
        updateBirthday()
    }

    /**
     * Opens the multi-line dialog tagged "desc". Its result returns through the
     * RoleMultiLinesInputDialog.Key listener.
     */
    private fun onDescClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("desc", repository.desc, App.getContext().getString(R.string.role_editor_hint_desc), 200),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    /**
     * Flips the stored switch value, then redraws the switch and re-applies requiresAiFields to
     * the AI-only rows.
     */
    private fun onToggleClick(view: View) {
        repository.setAiCreateSwitchEnabled(!repository.isAiCreateSwitchEnabled)
        updateSwitch()
        updatePreviewVisibility()
    }

    /**
     * Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
     */
    private fun onDeleteClick(view: View) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setTitle("确认删除智能体?")
            .setMessage("")
            .setPositiveButton(R.string.delete) { _, _ -> onDeleteConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onDeleteConfirm() {
        deleteAiCharacter()
    }

    private fun onBackgroundClick(view: View) {
        val backgroundUri = repository.backgroundUri
        // With a background already set, a tap opens the preview screen on it instead of picking a
        // new image. That screen's result returns to previewLauncher just like a fresh crop.
        if (backgroundUri != null && backgroundUri != Uri.EMPTY) {
            previewLauncher.launch(AiRoleBackgroundPreviewFragment.createPreviewIntent(requireContext(), backgroundUri))
            return
        }

        // Backgrounds use a 1:2 aspect ratio, unlike the 1:1 avatar crop. The AI-or-album choice
        // below mirrors onAvatarClick and ends in backgroundCropCallback.
        val options = CropConfig.Builder()
            .aspectRatio(1, 2)
            .build()
        if (ApiConstantsHolder.isShowAiImage()) {
            AiPhotoPickerChooseDialog.Builder(requireActivity())
                .setFirstClickListener { backgroundAiCropHelper.launchPicker(options) }
                .setSecondClickListener { backgroundCropHelper.openPicker(options, imagePickerConfig()) }
                .show()
        } else {
            backgroundCropHelper.openPicker(options, imagePickerConfig())
        }
    }

    private fun onBackgroundPreviewClick(view: View) {
        // Delegates to the background button so taps on the preview take the same path as
        // onBackgroundClick.
        binding.backgroundButton.performClick()
    }

    private fun onBackgroundInputClick(view: View) {
        // Each of the five AI text fields below opens the multi-line dialog with its own tag. The
        // tag must match a branch in registerResultListeners, or the entered text is dropped.
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("background", repository.background, App.getContext().getString(R.string.role_editor_hint_background), 50),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun onPersonalityClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("personality", repository.personality, App.getContext().getString(R.string.role_editor_hint_personality), 50),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun onCatchphraseClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("catchphrase", repository.catchphrase, App.getContext().getString(R.string.role_editor_hint_catchphrase), 50),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun onRelationshipClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("relationship", repository.relationship, App.getContext().getString(R.string.role_editor_hint_relationship), 100),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun onExperienceClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("experience", repository.experience, App.getContext().getString(R.string.role_editor_hint_experience), 300),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun onGreetingClick(view: View) {
        DialogHelper.showDialog(
            RoleMultiLinesInputDialog.create("greeting", repository.greeting, App.getContext().getString(R.string.role_editor_hint_greeting), 100),
            RoleMultiLinesInputDialog::class.java, parentFragmentManager, false,
        )
    }

    private fun registerResultListeners() {
        // Both listeners are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again in the next onViewCreated. Results are keyed by dialog and then routed
        // by bundle_type.
        parentFragmentManager.setFragmentResultListener("RoleSingleLineInputDialog.Key", viewLifecycleOwner) { _, result ->
            val type = result.getString("bundle_type")
            val text = result.getString("bundle_text")

            // Only the "name" type is handled for single-line results; any other type is ignored.
            if (type == "name") {
                repository.setName(text)
                updateName()
            }
        }
        parentFragmentManager.setFragmentResultListener("RoleMultiLinesInputDialog.Key", viewLifecycleOwner) { _, result ->
            val type = result.getString("bundle_type")
            val text = result.getString("bundle_text")

            // Each branch writes the text and redraws only its own row. A type that matches no
            // branch changes nothing.
            when (type) {
                "desc" -> {
                    repository.setDesc(text)
                    updateDesc()
                }

                "background" -> {
                    repository.setBackground(text)
                    updateBackground()
                }

                "personality" -> {
                    repository.setPersonality(text)
                    updatePersonality()
                }

                "catchphrase" -> {
                    repository.setCatchphrase(text)
                    updateCatchphrase()
                }

                "relationship" -> {
                    repository.setRelationship(text)
                    updateRelationship()
                }

                "experience" -> {
                    repository.setExperience(text)
                    updateExperience()
                }

                "greeting" -> {
                    repository.setGreeting(text)
                    updateGreeting()
                }
            }
        }
    }

    private fun fetchData() {
        // Collected in the view lifecycle scope, so loading stops when the view is destroyed. The
        // flow runs on IO, while collection stays on the main thread, where the views are updated.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    // INVISIBLE rather than GONE hides the form but keeps its layout space while
                    // the error state shows.
                    binding.contentLayout.visibility = View.INVISIBLE
                    contentHelper.showError(it)
                }
                .collect {
                    // Each emission shows the content and binds the views again, which is why
                    // bindViews replaces state instead of adding to it.
                    contentHelper.showContent()
                    binding.contentLayout.visibility = View.VISIBLE
                    onDataReady()
                }
        }
    }

    private fun onSubmitClick(it: AppStyleButton) {
        // A submit before any edit target is loaded does nothing.
        if (!repository.hasEditTarget) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The loading dialog is dismissed on both the error path and the success path.
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

            repository
                .submit()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    LoadingDialogFragment.dismissLoading(parentFragmentManager)
                    Toaster.show(it)
                }
                .collect { (collectionRole, aiCharacter) ->
                    LoadingDialogFragment.dismissLoading(parentFragmentManager)
                    // Each result object is attached as a JSON string only when it is present, so
                    // both extras may be missing from the result.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        if (collectionRole != null) {
                            putExtra("intent_result_collection_role", JSON.toJSONString(collectionRole))
                        }
                        if (aiCharacter != null) {
                            putExtra("intent_result_ai_character", JSON.toJSONString(aiCharacter))
                        }
                    })

                    // After an AI character is created, its detail screen opens before this one
                    // finishes; other edits just return to the caller.
                    if (repository.isCreatingAi && aiCharacter != null) {
                        AiMessageDetailActivity.startActivity(requireContext(), aiCharacter.uuid)
                    }

                    requireActivity().finish()
                }
        }
    }

    private fun deleteAiCharacter() {
        viewLifecycleOwner.lifecycleScope.launch {
            // On failure the error is shown and the screen stays open. On success the caller gets
            // only a boolean deleted extra, not the character.
            repository.deleteAiCharacter()
                .flowOn(Dispatchers.IO)
                .catchApiError { Toaster.show(it) }
                .collect {
                    requireActivity().setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("intent_result_ai_character_deleted", true)
                        }
                    )
                    requireActivity().finish()
                }
        }
    }

    companion object {
        /**
         * Every entry point goes through FragmentLauncher with the base activity arguments plus
         * the repository bundle for that mode.
         */
        private fun createIntent(context: Context, arguments: Bundle?): Intent {
            return FragmentLauncher.createIntent(
                context,
                RoleEditor2Fragment::class.java.name,
                BaseActivity.createArgs(),
                arguments
            )
        }

        fun createNewIntent(context: Context): Intent {
            // Uses newAiCharacterBundle, with no uuid.
            return createIntent(context, RoleEditorRepository.newAiCharacterBundle())
        }

        fun createAiIntent(context: Context, aiCharacterUuid: String): Intent {
            // Passes the AI character uuid through editAiCharacterBundle.
            return createIntent(context, RoleEditorRepository.editAiCharacterBundle(aiCharacterUuid))
        }

        fun createRoleIntent(context: Context, roleUuid: String?, storyCharacterUuid: String?): Intent {
            // Either uuid may be null; editCollectionRoleBundle receives them as given.
            return createIntent(context, RoleEditorRepository.editCollectionRoleBundle(roleUuid, storyCharacterUuid))
        }

        fun createCollectionIntent(context: Context, roleUuid: String?, storyCharacterUuid: String?): Intent {
            // Same uuids as createRoleIntent, but built with newCollectionRoleAiBundle.
            return createIntent(context, RoleEditorRepository.newCollectionRoleAiBundle(roleUuid, storyCharacterUuid))
        }
    }
}
