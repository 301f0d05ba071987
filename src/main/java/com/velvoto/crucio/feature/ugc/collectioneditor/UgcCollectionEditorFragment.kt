/*
 * Runs the screen that edits a user collection's cover, name, description, intro, creation type,
 * gender, tags and rules agreement, and then saves or submits it. onCreate builds the repository
 * from the fragment arguments and restores its editable copy and collection from the saved-state
 * registry. onViewCreated wires click handlers and result listeners, starts collecting the shared
 * view model's flows and only then loads the collection. An edit writes into repository.editable
 * and signals the view model, whose flow runs a refresh method that reads the value back from the
 * repository. Most request methods return early until the repository reports it is loaded.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentUgcCollectionEditorBinding
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter
import com.velvoto.crucio.feature.ugc.collectioneditor.viewmodel.UgcCollectionEditorViewModel
import com.velvoto.crucio.feature.ugc.dialogs.UgcCollectionToBeContinueDialog
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.theme.dialog.AppBottomDialog
import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.UgcCollectionEditorClickListener
import unnamed.UgcCollectionEditorHandler
import unnamed.UgcCollectionEditorLambda0
import unnamed.UgcCollectionEditorResultListener
import unnamed.ToastUtils
import com.velvoto.crucio.ui.ugc.collectioneditor.WebLinkClickableSpan
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.DimenUtils
import unnamed.doOnApplyWindowInsets
import unnamed.dp
import unnamed.showIfAbsent
import unnamed.toSpannableStringBuilder
import java.io.File
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorIntroInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog
import li.etc.lifecycle.collectWithState

/**
 * Hosted in a generic activity through createIntent. The host activity's result and finish are
 * driven from here: finishEdit reports RESULT_OK, and requestBack finishes without setting a
 * result.
 */
class UgcCollectionEditorFragment : BaseFragment(R.layout.fragment_ugc_collection_editor) {
    val binding by createViewBinding(FragmentUgcCollectionEditorBinding::bind)

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view and is shared
     * with anything else in the same activity that asks for it.
     */
    val viewModel by activityViewModels<UgcCollectionEditorViewModel>()
    /**
     * Assigned in onCreate before any listener, launcher callback or refresh can run. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: UgcCollectionEditor2Repository
    /**
     * Resolved once with the application context. Only used as the requested size of the remote
     * cover image in refreshCover.
     */
    private val coverSize = DimenUtils.dimenPixelSize(App.context, R.dimen.cover_size_120)

    /**
     * Built on first access, which happens on the main thread from onViewCreated or a flow
     * callback. LazyThreadSafetyMode.NONE skips locking, so it must stay single-threaded.
     */
    val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The cast is unchecked at compile time; a different returned type would throw
        // ClassCastException on first access.
        val adapter = UgcCollectionEditorLambda0(this, 0).invoke() as TagCommonEditAdapter
        adapter
    }

    private val onTopTagConfirm = { name: String ->
        // A new top tag clears the sub tag, which belongs to the old one (as CollectionOptionClickListener does).
        if (repository.editable.topTagName != name) {
            // Choosing the name that is already stored does nothing, so the current sub tag
            // survives and no update is signalled.
            repository.editable.topTagName = name
            repository.editable.subTagName = null
            viewModel.creationTagsUpdate()
        }
    }

    /**
     * Same guard as the top tag: an unchanged sub tag neither writes nor signals
     * creationTagsUpdate.
     */
    private val onSubTagConfirm = { name: String ->
        if (repository.editable.subTagName != name) {
            repository.editable.subTagName = name
            viewModel.creationTagsUpdate()
        }
    }

    /**
     * Both pickers feed into this crop step, so only a cropped file ever reaches the editable
     * copy. A cancelled crop returns null and is ignored.
     */
    val cropPictureLauncher = registerForActivityResult(CropPicture()) {
        it?.let { uri -> UgcCollectionEditorHandler(this, UgcCollectionEditorHandler.EDITOR_PICK_COVER_ACTION_MODE).invoke(uri) }
    }
    /**
     * A dismissed system photo picker yields null and nothing happens. A chosen uri goes to the
     * same handler mode as the AI picker and onCoverSelected.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { UgcCollectionEditorHandler(this, 2).invoke(it) }
    }
    val pickAiImageLauncher = registerForActivityResult(PickAiImage()) { result ->
        result?.let { UgcCollectionEditorHandler(this, 2).invoke(it) }
    }
    /** A picked cover (UgcCollectionEditorResultListener 4): cropped like the pickers' results. */
    val onCoverSelected: (Uri) -> Unit = { UgcCollectionEditorHandler(this, 2).invoke(it) }
    /** The listener's name for the cover of types 5/6: the editor's one cover is the 3:4 (vertical) crop. */
    val onVerticalCoverSelected: (Uri) -> Unit
        get() = onCoverSelected
    /**
     * Registered as field initializers, which satisfies the rule that registerForActivityResult
     * runs before the fragment is STARTED. Only RESULT_OK closes the editor; any other code leaves
     * it open.
     */
    val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            finishEdit()
        }
    }
    /** The creation type screen's result (type, original flag, act support) goes through the result listener. */
    val creationTypeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        UgcCollectionEditorResultListener(this, 3).onActivityResult(it)
    }
    /** The tag editor's result (its tag list) goes through the result listener. */
    val tagEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        UgcCollectionEditorResultListener(this, 7).onActivityResult(it)
    }
    /**
     * Started by requestCollectionSubmit for short-form stories. If the submit screen returns
     * RESULT_OK, this editor also closes with RESULT_OK.
     */
    val submitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            finishEdit()
        }
    }
    /**
     * Same contract as the other result launchers: RESULT_OK from the launched screen ends the
     * edit, and anything else is ignored.
     */
    private val chapterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            finishEdit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws IllegalStateException if the fragment is created without the
        // bundle that createIntent supplies.
        repository = UgcCollectionEditor2Repository(requireArguments())

        // From now on the repository's bundle is written whenever state is saved. The key must be
        // the same one read back just below.
        savedStateRegistry.registerSavedStateProvider("UgcCollectionEditor2Repository.PROVIDER_SAVED_CONFIG", repository)

        // Returns null on a first launch, so the repository built from the arguments stands. After
        // recreation, each key found replaces that field, and a missing key leaves the fresh
        // value.
        savedStateRegistry.consumeRestoredStateForKey("UgcCollectionEditor2Repository.PROVIDER_SAVED_CONFIG")?.let { bundle ->
            // 数据恢复
            bundle.getString("bundle_extra_data")?.let {
                // decodeFromString throws a SerializationException on malformed JSON, which would
                // fail onCreate.
                repository.editable = JsonHolder.json.decodeFromString(it)
            }
            bundle.getString("bundle_collection")?.let {
                repository.collection = JsonHolder.json.decodeFromString(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configWindow()
        // Tied to viewLifecycleOwner, so the callback is removed with the view. It is enabled from
        // the start, so system back always goes to requestBack and leaves without saving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            requestBack()
        }

        binding.toolbar.setNavigationOnClickListener {
            requestBack()
        }
        // save btn
        binding.saveView.setOnClickListener {
            requestSave()
        }
        // submit btn
        binding.submitView.setOnClickListener {
            requestSubmit()
        }

        binding.privacyView.let { view ->
            view.highlightColor = Color.TRANSPARENT
            // LinkMovementMethod is what lets the clickable span receive taps. The transparent
            // highlight hides the pressed-text background.
            view.movementMethod = LinkMovementMethod.getInstance()
            val builder = SpannableStringBuilder()
            val string = "我已阅读"
            builder.append(string)
            val color = ContextCompat.getColor(requireContext(), ThemeR.color.accent1)
            val span = WebLinkClickableSpan(this, color)
            builder.append("《快点阅读创作协议》")
            // The span starts at the first literal's length and ends at the builder's length, so
            // it covers only the appended title. For example, with a four-character prefix it
            // covers index 4 to the end.
            builder.setSpan(
                span,
                string.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            view.text = SpannedString(builder)
        }

        // 隐私协议
        binding.privacyCheckbox.isActivated = repository.editable.internalCreationRulesAgree == true
        binding.privacyCheckbox.setOnClickListener {
            requestRulesChecked()
        }

        // 封面
        binding.coverView.setOnClickListener {
            requestEditCover()
        }

        binding.nameView.setOnClickListener {
            requestEditName()
        }

        binding.descExpandableLayout.setOnClickListener {
            requestEditDescription()
        }

        binding.introLabelView.setOnClickListener {
            requestEditIntro()
        }

        binding.introExpandableLayout.setOnClickListener {
            requestEditIntro()
        }

        binding.creationTypeView.setOnClickListener {
            requestEditCreationType()
        }

        binding.maleView.setOnClickListener {
            requestConfirmGender(gender = "male")
        }
        binding.femaleView.setOnClickListener {
            requestConfirmGender(gender = "female")
        }

        binding.topTagLayout.setOnClickListener {
            requestEditTopTag()
        }
        binding.subTagLayout.setOnClickListener {
            requestEditSubTag()
        }

        binding.coverTipView.let { view ->
            val text = App.context.getString(R.string.ugc_editor_cover_desc)
            val spannable = SpannableString(text)
            // The bold and colour spans cover characters 0 to 5, so the string resource must be at
            // least five characters long, or setSpan throws.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color = ContextCompat.getColor(requireContext(), ThemeR.color.theme_text_30)
            spannable.setSpan(ForegroundColorSpan(color), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannable
        }

        binding.tagRecyclerView.let { view ->
            view.layoutManager = FlexboxLayoutManager(view.context)
            view.isNestedScrollingEnabled = false
            view.adapter = tagAdapter
        }

        // 观察封面更新
        viewModel.coverPathFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            refreshCover()
        }

        // The emitted values are ignored. Each emission is only a signal, and the refresh methods
        // read the current state from repository.editable.
        viewModel.nameFlow.collectWithLifecycle(viewLifecycleOwner) {
            refreshName()
        }

        viewModel.descFlow.collectWithLifecycle(viewLifecycleOwner) {
            refreshDescription()
        }

        viewModel.introFlow.collectWithLifecycle(viewLifecycleOwner) {
            refreshIntro()
        }

        viewModel.creationTagsFlow.collectWithLifecycle(viewLifecycleOwner) {
            refreshTypeAndTags()
        }

        // From CREATED, as the cover: the tag editor's result arrives before this view is STARTED.
        viewModel.otherTagsFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            tagAdapter.submitTags(repository.editable.otherTagNames)
        }

        // A save or submit is starting: the loading dialog that each request dismisses on completion.
        viewModel.submitBeforeFlow.collectWithLifecycle(viewLifecycleOwner) {
            LoadingDialogFragment.show(parentFragmentManager)
        }

        // These keys must match the ones the input dialogs use when they post to the parent
        // fragment manager. The "bundle_text" result goes into the editable copy before the view model signal.
        parentFragmentManager.setFragmentResultListener("UgcEditorNameInputDialog.Key", viewLifecycleOwner) { _, data ->
            repository.editable.name = data.getString("bundle_text")
            // A missing bundle_text stores null, and refreshName then falls back to the name hint.
            viewModel.nameUpdate()
        }
        parentFragmentManager.setFragmentResultListener("UgcEditorDescInputDialog.Key", viewLifecycleOwner, UgcCollectionEditorResultListener(this, 0))
        parentFragmentManager.setFragmentResultListener("UgcEditorIntroInputDialog.Key", viewLifecycleOwner, UgcCollectionEditorResultListener(this, 1))
        // Any result on this key ends the edit with RESULT_OK; the bundle's content is not read.
        parentFragmentManager.setFragmentResultListener("UgcCollectionToBeContinueDialog.Key", viewLifecycleOwner) { _, _ ->
            finishEdit()
        }

        // Runs last, so the listeners and collectors above are in place before the first load
        // result arrives.
        fetchCollection()
    }

    private fun configWindow() {
        // Edge-to-edge lets the content draw under the system bars, so the inset listener below
        // must pad the bottom bar itself.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.rootView.doOnApplyWindowInsets { _, insets ->
            val typeMask = WindowInsetsCompat.Type.systemBars()
            val bottom = insets.getInsets(typeMask).bottom
            // Only the bottom bar is padded. For a 48 px navigation bar it gets 48 px of bottom
            // padding, which keeps the save and submit buttons above the bar.
            binding.bottomView.updatePadding(bottom = bottom)
        }
    }

    private fun fetchCollection() {
        // Uses the view's lifecycle scope, so the load is cancelled with the view. flowOn moves
        // only the upstream loading to IO, while this collector runs on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.loadCollection().flowOn(Dispatchers.IO).catchApiErrorWith {
                // An API error shows a toast and ends the flow, and the screen keeps whatever it
                // shows. Request methods stay inert while the repository is not loaded.
                ToastUtils.showToast(it)
            }.collect {
                // 初次加载完毕，刷新下ui
                if (repository.isLoaded()) {
                    val editingInfoTips = repository.currentCollection().editingInfoTips
                    binding.subtitleView.apply {
                        if (!editingInfoTips.isNullOrEmpty()) {
                            isVisible = true
                            text = editingInfoTips.trim()
                        } else {
                            isVisible = false
                        }
                    }
                }

                // Every emission redraws each section in full, because the refresh methods that
                // run on view-model signals skip their work until the repository is loaded.
                refreshCover()
                refreshName()
                refreshDescription()
                refreshIntro()
                refreshTypeAndTags()
                tagAdapter.submitTags(repository.editable.otherTagNames)

                // For example, an unreleased collection opened without a story uuid hides the
                // submit button, while a released one, or any opening with a story uuid, shows it.
                binding.submitView.isVisible = repository.isLoaded() && (repository.currentCollection().isReleased || repository.storyUuid.isNotEmpty())
            }
        }
    }

    /**
     * Chooses among three states: a local cropped file wins; otherwise a required cover shows an
     * empty image with the add prompt; otherwise the remote image for the stored uuid is shown
     * with the edit badge.
     */
    private fun refreshCover() {
        if (!repository.isLoaded()) return
        val editable = repository.editable
        val collection = repository.currentCollection()
        if (!editable.internalCoverPath.isNullOrEmpty()) {
            // The !! is needed because a property of another object can't be smart-cast after the
            // null check; the check above guarantees a non-empty path.
            binding.coverView.setImageURI(File(editable.internalCoverPath!!).toUri())
            binding.addCoverView.isGone = true
            binding.editCoverView.isVisible = true
        } else {
            if (collection.coverRequired) {
                binding.coverView.setImageURI(Uri.EMPTY)
                binding.addCoverView.isVisible = true
                binding.editCoverView.isGone = true
            } else {
                binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, editable.internalCoverRemoteUuid))
                binding.addCoverView.isGone = true
                binding.editCoverView.isVisible = true
            }
        }
    }

    /**
     * Has no loaded check, so it can run on a view-model signal before the first load and draw
     * from the editable copy as it stands.
     */
    private fun refreshTypeAndTags() {
        val editable = repository.editable
        val creationType = editable.creationType
        val gender = editable.internalGender
        val topTagName = editable.topTagName

        // 创作类型
        binding.creationTypeView.text = when {
            // A missing type shows the select prompt. An unknown type string shows blank text
            // rather than the prompt.
            creationType.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_collection_creation_type_select)
            creationType == "original" -> "原创"
            creationType == "doujin" -> "同人衍生"
            else -> ""
        }

        // 性别
        if (creationType == "original") {
            binding.maleView.isVisible = true
            binding.femaleView.isVisible = true
            binding.maleView.isSelected = gender == "male"
            binding.femaleView.isSelected = gender == "female"
        } else {
            binding.maleView.isGone = true
            binding.femaleView.isGone = true
        }

        // 题材
        binding.topTagView.text = if (topTagName.isNullOrEmpty()) {
            App.context.getString(R.string.ugc_editor_collection_top_tag)
        } else {
            topTagName
        }

        // 二级标签
        val tags = repository.subTagNames()
        // The sub tag row needs all three: a creation type, a top tag and a non-empty sub tag list
        // from the repository. Missing any of them hides the row.
        if (creationType.isNullOrEmpty() || topTagName.isNullOrEmpty() || tags.isNullOrEmpty()) {
            binding.subTagLayout.isGone = true
        } else {
            val subTagName = repository.editable.subTagName
            binding.subTagLayout.isVisible = true
            binding.subTagView.text = if (subTagName.isNullOrEmpty()) {
                App.context.getString(R.string.ugc_editor_collection_sub_tag)
            } else {
                subTagName
            }
        }
    }

    private fun refreshDescription() {
        if (!repository.isLoaded()) return
        val desc = App.context.getString(R.string.ugc_editor_collection_description_hint)
        val text = repository.editable.desc
        // An empty or null description shows the hint instead, with the same trailing edit icon,
        // so the row always looks editable.
        binding.descExpandableLayout.text = createSpannedText(if (text.isNullOrEmpty()) desc else text)
    }

    private fun refreshIntro() {
        if (!repository.isLoaded()) return
        val collection = repository.currentCollection()
        // The intro only exists for short-form collections. For others the whole section is hidden
        // and the hint is never built.
        if (!collection.isShortForm) {
            binding.introLayout.isGone = true
            return
        }

        binding.introLayout.isVisible = true
        val intro = App.context.getString(R.string.ugc_editor_collection_intro_hint)
        val text = repository.editable.intro
        binding.introExpandableLayout.text = createSpannedText(if (text.isNullOrEmpty()) intro else text)
    }

    private fun refreshName() {
        // Unlike the other refreshes there is no loaded check, so before the first load it shows
        // the hint or the name restored from saved state.
        val name = repository.editable.name
        binding.nameView.text = createSpannedText(
            if (name.isNullOrEmpty()) App.context.getString(R.string.ugc_editor_collection_name_desc) else name
        )
    }

    /**
     * Appends one space that carries a tinted 16 dp edit icon. For "abc" the span covers index 3
     * to 4. If the drawable can't be loaded, the text is returned without the icon.
     */
    private fun createSpannedText(string: String): SpannedString {
        val builder = string.toSpannableStringBuilder()
        val editDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_v5_editor_16)
        val editIcon = DimenUtils.tintDrawable(ContextCompat.getColor(requireContext(), ThemeR.color.theme_text_20), editDrawable)
        if (editIcon != null) {
            editIcon.setBounds(0, 0, 16.dp, 16.dp)
            val span = ImageSpan(editIcon)
            val start = builder.length
            builder.append(" ")
            val end = builder.length
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(builder)
    }

    //region 开始编辑
    private fun requestEditCover() {
        if (!repository.isLoaded()) return

        // The sheet reports the chosen option by its string resource id, which the when below
        // matches. The photo picker is restricted to images.
        InputSheet.show(binding.coverView, listOf(R.string.ai_gallery_title, R.string.image_picker_title), binding.saveLayout) {
            when (it) {
                R.string.ai_gallery_title -> UgcCollectionEditorLambda0(this, 2).invoke()
                R.string.image_picker_title -> pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }

    private fun requestEditName() {
        if (!repository.isLoaded()) return

        // The editor's merged click listener opens the name dialog with the current name (mode 0).
        UgcCollectionEditorClickListener(this, 0).onClick(binding.nameView)
    }

    private fun requestEditDescription() {
        if (!repository.isLoaded()) return

        UgcCollectionEditorClickListener(this, 1).onClick(binding.descExpandableLayout)
    }

    private fun requestEditIntro() {
        if (!repository.isLoaded()) return

        UgcCollectionEditorClickListener(this, 3).onClick(binding.introExpandableLayout)
    }

    private fun requestEditCreationType() {
        if (!repository.isLoaded()) return

        // The dialog hands back the chosen resource id. Any id not matched falls back to original.
        val items = listOf(R.string.ugc_editor_collection_creation_type_origin_title, R.string.ugc_editor_collection_creation_type_doujin_title)
        listDialog(R.string.ugc_editor_collection_creation_type_select_title, items) {
            val type = when (it) {
                R.string.ugc_editor_collection_creation_type_origin_title -> "original"
                R.string.ugc_editor_collection_creation_type_doujin_title -> "doujin"
                else -> "original"
            }
            // A changed creation type clears the gender and tags (as UgcCollectionEditorResultListener does).
            if (repository.editable.creationType != type) {
                // Picking the type already stored returns without touching the gender or the tags.
                repository.editable.creationType = type
                repository.editable.internalGender = null
                repository.editable.topTagName = null
                repository.editable.subTagName = null
                viewModel.creationTagsUpdate()
            }
        }
    }

    /** A titled list of string resources; the chosen item's resource id goes to [onSelected]. */
    private fun listDialog(@StringRes titleId: Int, items: List<Int>, onSelected: (Int) -> Unit) {
        val builder = AppBottomDialog.BottomBuilder(requireActivity())
        builder.setTitle(titleId)
        // Items are shown as their resolved strings, and the tapped index is mapped back to the
        // resource id at that position in items.
        builder.setItems(items.map { getString(it) }.toTypedArray<CharSequence>(), 0) { _, which -> onSelected(items[which]) }
        builder.show()
    }

    /**
     * Reselecting the current gender does nothing. A change clears both tags: if either tag is
     * set, the change waits for confirmation, and cancelling keeps everything as it was. With no
     * tags it applies at once.
     */
    fun requestConfirmGender(gender: String) {
        if (!repository.isLoaded()) return
        if (repository.editable.internalGender == gender) return

        val topTagName = repository.editable.topTagName
        val subTagName = repository.editable.subTagName

        val confirm = {
            // The tags depend on the gender, so they are cleared with it.
            repository.editable.internalGender = gender
            repository.editable.topTagName = null
            repository.editable.subTagName = null
            viewModel.creationTagsUpdate()
        }
        // 已选择过标签时，先确认再切换性别
        if (!topTagName.isNullOrEmpty() || !subTagName.isNullOrEmpty()) {
            val builder = AppAlertDialog.AlertBuilder(requireActivity())
            builder.setMessage(R.string.ugc_editor_gender_confirm_message)
            builder.setPositiveButton(R.string.ok) { _, _ -> confirm() }
            builder.setNegativeButton(R.string.cancel, null)
            builder.show()
        } else {
            confirm()
        }
    }

    private fun requestEditTopTag() {
        if (!repository.isLoaded()) return

        // The top tag list of the creation type and gender (mode 7; CollectionOptionClickListener takes the choice).
        UgcCollectionEditorClickListener(this, 7).onClick(binding.topTagLayout)
    }

    private fun requestEditSubTag() {
        if (!repository.isLoaded()) return

        val topTagName = repository.editable.topTagName
        val subTagName = repository.editable.subTagName
        if (!topTagName.isNullOrEmpty()) {
            // Opens only when a top tag is set; with no top tag a tap on the row does nothing.
            UgcCollectionEditorClickListener(this, 8).onClick(binding.subTagLayout)
        }
    }

    private fun requestRulesChecked() {
        // The toggle is computed from the stored value, not the view state. The view updates at
        // once and the editable copy stores the new value.
        val previousChecked = repository.editable.internalCreationRulesAgree == true
        val currentChecked = !previousChecked
        binding.privacyCheckbox.isActivated = currentChecked
        repository.editable.internalCreationRulesAgree = currentChecked
    }
    //endregion

    private fun finishEdit() {
        // Setting RESULT_OK before finish is what tells the caller the collection changed.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    private fun requestBack() {
        // No result is set here, so the caller gets whatever was set earlier. After a successful
        // saveCollection, which sets RESULT_OK, leaving by back still reports OK.
        requireActivity().finish()
    }

    private fun requestSave() {
        if (!repository.isLoaded()) return
        // With no changes, the activity finishes at once, without a loading dialog or a result.
        // Otherwise onSubmitBefore makes the collector show the dialog, which the save dismisses.
        if (!repository.hasModify()) {
            requireActivity().finish()
        } else {
            viewModel.onSubmitBefore()
            saveCollection()
        }
    }

    private fun requestSubmit() {
        if (!repository.isLoaded()) return

        // Unlike save, there is no modification check: a submit always saves first, inside
        // requestCollectionSubmit.
        viewModel.onSubmitBefore()
        requestCollectionSubmit()
    }

    fun saveCollection() {
        // Uses the fragment's lifecycle scope rather than the view's, so the request is tied to
        // the fragment instead of its view.
        lifecycleScope.launch {
            // onCompletion comes before the error handler, so the loading dialog is dismissed
            // after success, after an API error and on cancellation alike.
            repository.saveUgcCollection().flowOn(Dispatchers.IO).onCompletion {
                LoadingDialogFragment.dismiss(parentFragmentManager)
            }.catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                refreshCover()

                val message = it.alertMessage
                if (!message.isNullOrEmpty()) {
                    val builder = AppAlertDialog.AlertBuilder(requireActivity())
                    builder.params.message = message
                    // A cancelable dialog can be dismissed by back or an outside tap as well as by
                    // its button. The screen stays open after a save either way.
                    builder.params.cancelable = true
                    builder.setPositiveButton(R.string.i_know) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }

                requireActivity().setResult(Activity.RESULT_OK)
                ToastUtils.showToastFromResource(R.string.save_success)
            }
        }
    }

    fun requestCollectionSubmit() {
        // A non-empty story uuid saves and then branches on short form: short-form stories open
        // the submit screen, and others show the to-be-continued dialog. Without a story uuid, the
        // save and the collection submit run in sequence inside one flow.
        if (repository.storyUuid.isNotEmpty()) {
            lifecycleScope.launch {
                repository.saveUgcCollection().flowOn(Dispatchers.IO).onCompletion {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }.catchApiErrorWith {
                    ToastUtils.showToast(it)
                }.collect {
                    refreshCover()
                    val message = it.alertMessage
                    if (!message.isNullOrEmpty()) {
                        ToastUtils.showToast(message)
                    }
                    if (repository.currentCollection().isShortForm) {
                        // 短篇，进入投稿
                        submitLauncher.launch(UgcSubmitActivity2.createIntent(requireContext(), repository.storyUuid))
                    } else {
                        // 非短篇，提示待续
                        showIfAbsent(
                            UgcCollectionToBeContinueDialog.newInstance(repository.collectionUuid, repository.storyUuid),
                            UgcCollectionToBeContinueDialog::class.java,
                            parentFragmentManager
                        )
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                flow {
                    // single throws unless the flow emits exactly one value. Any throw, from
                    // either call, skips the emit and reaches the error handler.
                    val result = repository.saveUgcCollection().single()
                    // If the scope was cancelled after the save, this stops the submit call from
                    // being made.
                    currentCoroutineContext().ensureActive()
                    UgcApi.submitCollection(repository.collectionUuid).single()
                    // The save result is what gets emitted, so the alert message shown below comes
                    // from the save, not from the submit call.
                    emit(result)
                }.flowOn(Dispatchers.IO).onCompletion {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }.catchApiErrorWith {
                    ToastUtils.showToast(it)
                }.collect {
                    refreshCover()
                    val message = it.alertMessage
                    if (!message.isNullOrEmpty()) {
                        ToastUtils.showToast(message)
                    }
                    ToastUtils.showToastFromResource(R.string.submit_success)
                    requireActivity().setResult(Activity.RESULT_OK)
                    // This path sets RESULT_OK and closes the editor itself, with no further
                    // screen.
                    requireActivity().finish()
                }
            }
        }
    }

    companion object {
        /**
         * storyUuid is put only when it is non-empty, so null and "" both leave the key absent
         * from the arguments that onCreate hands to the repository.
         */
        fun createIntent(context: Context, collectionUuid: String, storyUuid: String? = null): Intent {
            val args = Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                if (!storyUuid.isNullOrEmpty()) {
                    putString("bundle_story_uuid", storyUuid)
                }
            }
            return FragmentLauncher.createIntent(
                context,
                UgcCollectionEditorFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                args
            )
        }
    }
}
