/*
 * Runs the editor for a short user-made story: it loads the story through SugcPublishRepository,
 * lets the user edit its text and background image, and keeps the server copy in step.
 * fetchUgcData fills the edit box and attaches WordCountWatcher. Each edit that changes the
 * trimmed content bumps pendingVersion and launches autoSave, cancelling the previous save job.
 * Closing compares savedVersion with pendingVersion and saves behind a loading dialog before
 * finishing, with a confirm dialog if that save fails. The repository's identifiers go through the
 * saved-state registry, and ReadDuration measures visible time across pause and resume, reported
 * on destroy once the story is loaded.
 */
package com.velvoto.crucio.feature.ugc_short.publish

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWith as catchApiErrorMessage
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionPublishActionViewModel
import com.velvoto.crucio.databinding.ActivitySugcPublishBinding
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.feature.ugc_short.publish.component.SugcPublishToolbarComponent
import com.velvoto.crucio.feature.ugc_short.publish.component.SugcPublishToolbarComponent.SaveStatus
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import unnamed.ApiConstantsHolder
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.LoadingStateController
import unnamed.ReadDuration
import unnamed.SugcPublishTracker
import unnamed.SugcToolbarCallback
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.WindowInsetsUtils
import unnamed.navigationBarStyle

class SugcPublishActivity : BaseActivity(R.layout.activity_sugc_publish) {
    /**
     * Reads the first child of android.R.id.content, which the layout given to BaseActivity
     * supplies, so it must not be touched before onCreate's super call has set the content view,
     * or error() throws.
     */
    val binding: ActivitySugcPublishBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivitySugcPublishBinding.bind(contentView)
    }
    /**
     * Assigned in onCreate before anything reads it; refreshBackground, processClose and onDestroy
     * would throw if reached before that assignment.
     */
    lateinit var repository: SugcPublishRepository
    /**
     * Holds only the newest auto-save coroutine so a later edit can cancel the one still running.
     */
    var saveJob: Job? = null

    /**
     * Started in onCreate, paused and resumed with the lifecycle, and reported in onDestroy.
     */
    val pageTracker = ReadDuration()

    /**
     * textFadeDark starts as the dark-mode flag and, when true, gives white editor text; a cover
     * color can change it in light mode only.
     */
    fun refreshBackground() {
        // Before the story loads this is null, so the background-hidden branch runs.
        val bgOssUrl = if (repository.isLoaded()) repository.requireUgcStory().backgroundImageUuid else null
        var textFadeDark = DimenUtils.isDarkMode(resources)

        if (!bgOssUrl.isNullOrEmpty()) {
            binding.backgroundView.visibility = View.VISIBLE
            binding.backgroundView.setImageURI(ApiUrl.Image.buildUrlOn(bgOssUrl, DimenUtils.dpToPx(480)))

            // averageHue may be null, in which case the image shows with no tint overlay.
            val coverColor = repository.averageHue
            if (coverColor != null) {
                // 叠加主题色
                val offer = if (DimenUtils.isDarkMode(resources)) {
                    // 0x99 is 153 of 255, so compositing this black over an opaque cover color
                    // keeps about 40% of the cover and 60% black.
                    val black = ColorUtils.setAlphaComponent(Color.BLACK, 0x99)
                    ColorUtils.compositeColors(black, coverColor)
                } else {
                    coverColor
                }
                // 0xCC is 204 of 255, about 80% opacity, so roughly a fifth of the image shows
                // through the tint.
                val background = ColorUtils.setAlphaComponent(offer, 0xCC)
                binding.backgroundView.hierarchy.setOverlayImage(ColorDrawable(background))
                if (!DimenUtils.isDarkMode(resources)) {
                    // In dark mode the text stays white; in light mode it turns white only on a
                    // dark cover color.
                    textFadeDark = ColorLuminance.isDark(coverColor)
                }
            } else {
                binding.backgroundView.hierarchy.setOverlayImage(null)
            }
        } else {
            // Clearing the URI and overlay as well as hiding keeps a deleted background from
            // lingering in the view.
            binding.backgroundView.visibility = View.GONE
            binding.backgroundView.setImageURI(Uri.EMPTY)
            binding.backgroundView.hierarchy.setOverlayImage(null)
        }

        binding.editTextView.setTextColor(if (textFadeDark) Color.WHITE else Color.BLACK)
        // The hint uses the same color at alpha 0x33, 51 of 255, about 20% opacity.
        binding.editTextView.setHintTextColor(
            ColorUtils.setAlphaComponent(if (textFadeDark) Color.WHITE else Color.BLACK, 0x33)
        )
    }

    /**
     * Reached from the back-press callback; it either finishes at once, or saves first and
     * finishes only after the save succeeds.
     */
    fun processClose() {
        // 数据未加载完成，点击关闭直接退出
        if (!repository.isLoaded()) {
            finish()
            return
        }

        val closeAction = { finish() }

        // 有未保存的修改，先保存再关闭，保存失败时提示关闭确认
        if (repository.savedVersion != repository.pendingVersion) {
            lifecycleScope.launch {
                // The loading dialog is dismissed on both the failure and the success path.
                LoadingDialogFragment.newInstance().showAllowingStateLoss(supportFragmentManager)
                // Passes false, the same argument as manualSave, whereas autoSave passes true.
                repository.saveRemote(false)
                    .flowOn(Dispatchers.IO)
                    .catchApiError { _, _ ->
                        LoadingDialogFragment.dismiss(supportFragmentManager)
                        toolbarComponent.setSaveStatus(SaveStatus.Failed)
                        showUnsavedDialog()
                    }
                    .collect {
                        LoadingDialogFragment.dismiss(supportFragmentManager)
                        closeAction()
                    }
            }
        } else {
            closeAction()
        }
    }

    /**
     * Retry runs manualSave with this dialog as its failure callback, so repeated failures reopen
     * the dialog until a save succeeds or the user exits.
     */
    fun showUnsavedDialog() {
        val closeAction = { finish() }
        AppAlertDialog.AlertBuilder(this)
            .setMessage("检查到草稿未保存成功，确定退出么？")
            .setNegativeButton("直接退出") { _, _ -> closeAction() }
            .setPositiveButton("重新保存") { _, _ ->
                manualSave(failedCallback = { showUnsavedDialog() }, successCallback = closeAction)
            }
            .show()
    }

    /**
     * Both callbacks run only while the lifecycle is at least CREATED, so a save finishing after
     * the activity is destroyed neither shows a dialog nor finishes it.
     */
    fun manualSave(failedCallback: () -> Unit, successCallback: () -> Unit) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showAllowingStateLoss(supportFragmentManager)
            repository.saveRemote(false)
                .flowOn(Dispatchers.IO)
                .catchApiError { _, _ ->
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    toolbarComponent.setSaveStatus(SaveStatus.Failed)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        failedCallback()
                    }
                }
                .collect {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        successCallback()
                    }
                }
        }
    }

    /**
     * The repository is built before anything reads it; intent extras seed it and an empty Bundle
     * stands in when there are none.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageTracker.start()

        repository = SugcPublishRepository(intent.extras ?: Bundle())
        // On a recreated activity the restored story uuid, collection uuid and createStory flag
        // replace the intent values; on first launch consumeRestoredStateForKey returns null and
        // the block is skipped.
        savedStateRegistry.registerSavedStateProvider("SugcPublishRepository.PROVIDER_SAVED_CONFIG", repository)
        savedStateRegistry.consumeRestoredStateForKey("SugcPublishRepository.PROVIDER_SAVED_CONFIG")?.apply {
            repository.storyUuid = getString("bundle_story_uuid", "")
            repository.collectionUuid = getString("bundle_collection_uuid", "")
            repository.createStory = getBoolean("bundle_create_story")
        }

        // Tied to this activity's lifecycle and enabled, so back presses go through processClose
        // instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, true) {
            processClose()
        }
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())

        initWindowInsets()
        // First access to toolbarComponent, which builds it with a ToolbarCallback.
        toolbarComponent.bind(this, binding.toolbar)

        binding.emptyView.apply {
            val config = Config()
            // Retry from the empty view reruns the whole load.
            setReconnectClickListener {
                fetchUgcData()
            }
            config.bind(emptyState)
        }
        // Before loading this hides the background and sets the text color from dark mode alone.
        refreshBackground()

        fetchUgcData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The read time is reported only for a loaded story, so the uuids passed are those of an
        // opened story.
        if (repository.isLoaded()) {
            SugcPublishTracker.trackReadDuration(repository.collectionUuid, repository.storyUuid, pageTracker)
        }
    }

    override fun onPause() {
        super.onPause()
        pageTracker.pause()
    }

    override fun onResume() {
        super.onResume()
        pageTracker.resume()
    }

    fun initWindowInsets() {
        ViewUtils.bindImeListener(binding.root, object : IMEWindowInsetsCompositeListener() {
            // Captured when the keyboard animation starts, so every progress frame works from the
            // same baseline rather than from positions moved by earlier scrollTo calls.
            var initialScrollY = 0
            var initialHeight = 0

            override fun onImeAnimationPrepared() {
                initialScrollY = binding.scrollView.scrollY
                initialHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(insets: WindowInsetsCompat, imeVisible: Boolean, imeAnimProgress: Float) {
                val systemBarsAndIme = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // 底部留出键盘高度
                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The margin follows the system-bar-plus-keyboard inset on every frame,
                    // shrinking the scroll view as the keyboard rises.
                    bottomMargin = systemBarsAndIme.bottom
                }
                // 滚动到光标可见
                if (imeVisible) {
                    val bottom = ViewUtils.getCursorBottom(binding.editTextView)
                    // A negative cursor bottom skips scrolling for this frame.
                    if (bottom >= 0) {
                        // 页面高度减去键盘高度，就是空闲区域的高度，15dp 留白
                        val idleHeight = initialHeight - systemBarsAndIme.bottom
                        // Example: initialHeight 1600 and inset 700 give idleHeight 900; with
                        // cursor bottom 1200, initialScrollY 100 and 15dp as 45px, offset is 1200
                        // - 100 + 45 - 900 = 245, so it scrolls to 345.
                        val offset = bottom - initialScrollY + DimenUtils.dpToPx(15) - idleHeight
                        // Scrolls only downward, never back up.
                        if (offset > 0) {
                            binding.scrollView.scrollTo(0, initialScrollY + offset)
                        }
                    }
                }
            }

            override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
                val systemBarsAndIme = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // The final insets pad the toolbar below the status bar and keep the scroll view
                // above the bottom inset.
                binding.toolbar.root.updatePadding(top = systemBarsAndIme.top)
                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = systemBarsAndIme.bottom
                }
            }
        })
    }

    // ------------ Toolbar ------------ //

    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access, which is toolbarComponent.bind in onCreate.
        SugcPublishToolbarComponent(ToolbarCallback())
    }

    inner class ToolbarCallback : SugcToolbarCallback {
        /** The publish page the toolbar's clicks (ToolbarClickListener3) act on. */
        val activity: SugcPublishActivity get() = this@SugcPublishActivity
    }

    // ------------ Ugc Action ------------ //

    // Retry runs through the empty view's reconnect listener; the page counts as empty until the story is loaded.
    val emptyState: LoadingStateController = LoadingStateController {
        !repository.isLoaded()
    }

    fun fetchUgcData() {
        lifecycleScope.launch {
            // Read before the request starts, so the success branch uses the flag as it stood when
            // the load began.
            val createStory = repository.createStory
            repository.fetchUgcData()
                .flowOn(Dispatchers.IO)
                .catchApiError { message, _ ->
                    emptyState.showError(message)
                    // The close button is enabled only once a story has loaded.
                    toolbarComponent.binding.closeView.isEnabled = repository.isLoaded()
                }
                .collect {
                    if (createStory) {
                        // A newly created story's uuid is handed to
                        // UgcCollectionPublishActionViewModel.add.
                        UgcCollectionPublishActionViewModel.add(repository.storyUuid)
                    }
                    emptyState.showContent()
                    toolbarComponent.binding.closeView.isEnabled = repository.isLoaded()
                    toolbarComponent.setSaveStatus(SaveStatus.Saved)

                    refreshBackground()

                    binding.editTextView.apply {
                        hint = ApiConstantsHolder.getConstants().ugcShortFormEditHint
                        // Removing first keeps a repeated fetch, such as a retry, from attaching
                        // the watcher twice.
                        removeTextChangedListener(wordCountWatcher)
                        addTextChangedListener(wordCountWatcher)
                        isEnabled = true
                        // setText triggers afterTextChanged, which fills the word count label and
                        // compares the trimmed text with repository.content.
                        setText(it)
                    }
                }
        }
    }

    // ------------ StoryBackground ------------ //

    val cropLauncher =
        registerForActivityResult(CropPicture(), ::storyBackgroundUpload)

    /**
     * All three launchers are registered as fields, during construction, and each passes its
     * nullable Uri result to storyBackgroundUpload.
     */
    val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ::storyBackgroundUpload)

    val aiImageLauncher =
        registerForActivityResult(PickAiImage(), ::storyBackgroundUpload)

    inner class MoreItemCallback {
        /** The publish page the background menu (InsetsHandler 26) acts on. */
        val activity: SugcPublishActivity get() = this@SugcPublishActivity

        // After deletion, refreshBackground re-reads the story's background field; failures appear
        // as a toast.
        fun storyBackgroundDelete() {
            lifecycleScope.launch {
                repository.ugcStoryBackgroundDelete()
                    .flowOn(Dispatchers.IO)
                    .onStart { }
                    .catchApiErrorMessage { ToastUtils.show(it) }
                    .collect {
                        refreshBackground()
                    }
            }
        }
    }

    fun storyBackgroundUpload(uri: Uri?) {
        // A null uri, as when a picker returns nothing, leaves the background untouched.
        if (uri != null) {
            lifecycleScope.launch {
                repository.ugcStoryBackgroundUpdate(uri)
                    .flowOn(Dispatchers.IO)
                    .onStart { }
                    .catchApiErrorMessage { ToastUtils.show(it) }
                    .collect {
                        refreshBackground()
                    }
            }
        }
    }

    // ------------ Word Count ------------ //

    val wordCountWatcher = WordCountWatcher()

    inner class WordCountWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Splits on SugcPublishRepository.newlines, trims each piece, drops empty ones and
            // joins with a blank line; pieces " hello ", "" and "world " give "hello\n\nworld"
            // with total 10, since the joining newlines are not counted.
            val text: CharSequence = s ?: ""
            var total = 0L
            val trimText = SugcPublishRepository.newlines.splitToSequence(text)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .onEach { total += it.length }
                .joinToString("\n\n")

            // Only a change in trimmed content bumps pendingVersion, so edits that only add or
            // remove surrounding whitespace do not.
            if (repository.content != trimText) {
                repository.content = trimText
                ++repository.pendingVersion
            }

            // After loading the label reads the story name, a space and the count, for example
            // "Name 10字".
            binding.toolbar.wordCountView.text = buildString {
                if (repository.isLoaded()) {
                    append(repository.requireUgcStory().name)
                    append(" ")
                }
                append(total)
                append("字")
            }

            // 有未保存的修改，自动保存
            if (repository.savedVersion != repository.pendingVersion) {
                // Cancelling first leaves at most one auto-save in flight as the user types.
                saveJob?.cancel()
                saveJob = lifecycleScope.launch {
                    autoSave()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Suspends in the caller's coroutine, so cancelling saveJob stops it; the toolbar shows
     * Loading, then Saved or Failed.
     */
    suspend fun autoSave() {
        toolbarComponent.setSaveStatus(SaveStatus.Loading)
        repository.saveRemote(true)
            .flowOn(Dispatchers.IO)
            .catchApiError { _, _ ->
                toolbarComponent.setSaveStatus(SaveStatus.Failed)
            }
            .collect {
                toolbarComponent.setSaveStatus(SaveStatus.Saved)
            }
    }

    companion object {
        /**
         * Opens an existing story by uuid and marks that finishing should go to collections.
         */
        fun start(context: Context, storyUuid: String) {
            val intent = Intent(context, SugcPublishActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance in the task and the activities above it are
                // cleared and a new editor is created for this intent, rather than a second editor
                // being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtras(
                    bundleOf(
                        "bundle_story_uuid" to storyUuid,
                        "bundle_nav_to_collections_when_finished" to true,
                    )
                )
            }
            context.startActivity(intent)
        }

        /**
         * Sends no story uuid; createStory is true, so a successful load registers the new story's
         * uuid.
         */
        fun startCreate(context: Context) {
            val intent = Intent(context, SugcPublishActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtras(
                    bundleOf(
                        "bundle_nav_to_collections_when_finished" to true,
                        "bundle_create_story" to true,
                    )
                )
            }
            context.startActivity(intent)
        }
    }
}
