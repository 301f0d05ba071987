/*
 * Shows one short UGC collection and its single story, with the story's action buttons and the
 * profit-lock ("上锁") panel. fetchData loads the collection's first story on the IO dispatcher, and
 * for a released story also its free-dialog count. It stores them in ugcStory and lockPosition,
 * then bindStory and updateFreeDialog fill the views on the main thread. Flows from
 * detailViewModel trigger further reloads, collection rebinding and dialogs. The toolbar and
 * header components report clicks back through the inner handler classes, which open editors,
 * dialogs or the trial-reading screen. Returning to the screen refetches in onResume, so changes
 * made in the launched screens show up without reading their results.
 */
package com.velvoto.crucio.ui.ugc_short.detail

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivitySugcDetailBinding
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.base.applyWindowInsets as dispatchWindowInsets
import com.velvoto.crucio.feature.share.dialog.UgcShareDialog
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.ui.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc.detail.requestUgcStoryBackgroundUpdate
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog
import com.velvoto.crucio.ui.ugc.dialogs.UgcReviewProgressDialog
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc_short.detail.component.SugcDetailHeaderComponent
import com.velvoto.crucio.feature.ugc_short.detail.component.SugcDetailToolbarComponent
import unnamed.SugcDetailToolbarCallback
import unnamed.SugcDetailHeaderCallback
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment
import com.velvoto.crucio.feature.ugc.detail.toggleProfitLock
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ToastUtils
import li.etc.skycommons.view.ViewUtil
import app.menu.CollectionMenu
import unnamed.UgcStoryStatusAction as ActionButton
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import ui.tooltip.TipPopup
import state.ContentStateHelper
import image.ImageUrls
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import unnamed.UgcStoryBean
import unnamed.setWindowInsetsListener

class SugcDetailActivity : BaseUgcDetailActivity(R.layout.activity_sugc_detail) {

    /**
     * Binds the first child of the content view, which is the layout passed to the base
     * constructor. NONE skips locking, so this must only be read on the main thread.
     */
    val binding: ActivitySugcDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySugcDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Both components are created on first use with inner-class callbacks, so their clicks can
     * reach repository, the launchers and supportFragmentManager.
     */
    private val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { createToolbarComponent() }
    private val headerComponent by lazy(LazyThreadSafetyMode.NONE) { createHeaderComponent() }
    private val actionHandler by lazy(LazyThreadSafetyMode.NONE) { UgcStoryActions() }
    /**
     * The lambda reports true while no story has been stored yet; errorToaster is bound to
     * emptyView in initViews.
     */
    private val errorToaster = ContentStateHelper { ugcStory == null }

    /**
     * Both launchers are registered while the activity is constructed, as the Activity Result API
     * requires. Their results are ignored because onResume refetches anyway.
     */
    private val editorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::ignoreEditorResult)
    private val submitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::ignoreSubmitResult)

    /**
     * The story background picked from the gallery or from the AI images (the "more" menu's
     * 添加/更换背景): it goes to the story the menu was opened for, repository.pendingPhotoUuid.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ::onBackgroundPicked)
    val aiImageLauncher = registerForActivityResult(PickAiImage(), ::onBackgroundPicked)

    /**
     * Reads pendingPhotoUuid only when the result arrives, so it must already be set before either
     * picker is launched. The update runs in viewModelScope, so it keeps running across a
     * configuration change of this activity.
     */
    private fun onBackgroundPicked(uri: Uri?) {
        val storyUuid = repository.pendingPhotoUuid
        // A cancelled pick returns null and changes nothing.
        if (uri != null && storyUuid != null) {
            detailViewModel.viewModelScope.launch { detailViewModel.requestUgcStoryBackgroundUpdate(storyUuid, uri) }
        }
    }

    /**
     * Written by fetchData inside a flow that runs on Dispatchers.IO, and by storyFlow. It is read
     * by bindStory, updateFreeDialog, bindCollection and errorToaster's check.
     */
    private var ugcStory: UgcStoryBean? = null
    /**
     * Server free-dialog count used as the lock position. It is only written for a released story
     * and is never cleared, but updateFreeDialog hides the panel whenever it would not apply.
     */
    private var lockPosition: Int? = null

    /**
     * initViews binds the components before observeFlows starts collecting, so bindCollection and
     * bindStory find bound components. The collection refresh waits until the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initViews()
        observeFlows()

        lifecycle.launchWhenStarted {
            detailViewModel.refreshUgcCollection()
        }
    }

    /**
     * Runs on every return to the screen, including after the editor, publish, submit and
     * trial-reading screens.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

    private fun initWindow() {
        // Status bar icons are dark in light mode and light in dark mode.
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = !ThemeUtils.isDarkMode(resources))

        val rootView = binding.root
        rootView.setWindowInsetsListener { _, windowInsetsCompat -> applyWindowInsets(windowInsetsCompat) }
    }

    /**
     * Status-bar insets ignore visibility, so margins stay the same when the bar is hidden. For
     * example, a top inset of 24 px with a 56 px action bar gives the toolbar a 24 px top margin.
     * The scroll view and the empty view each get a top margin of 80 px.
     */
    private fun applyWindowInsets(windowInsetsCompat: WindowInsetsCompat) {
        val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val navigationInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        val toolbarHeight = ScreenUtils.getActionBarHeight(this)

        // Toolbar: add margin for status bar
        val toolbarLayout = binding.toolbar.root
        val toolbarLayoutParams = toolbarLayout.layoutParams as ViewGroup.MarginLayoutParams
        toolbarLayoutParams.topMargin = insets.top
        toolbarLayout.layoutParams = toolbarLayoutParams

        // Scroll view: place below toolbar with margin
        val scrollViewLayout = binding.scrollView
        val scrollLayoutParams = scrollViewLayout.layoutParams as ViewGroup.MarginLayoutParams
        // This margin is also the distance over which onScrollChanged fades the toolbar in.
        scrollLayoutParams.topMargin = toolbarHeight + insets.top
        scrollViewLayout.layoutParams = scrollLayoutParams

        // Detail content: pad bottom for navigation bar
        val contentLayout = binding.contentLayout
        contentLayout.setPadding(
            contentLayout.paddingLeft,
            contentLayout.paddingTop,
            contentLayout.paddingRight,
            navigationInset.bottom,
        )

        // Empty view: adapt to toolbar with margin
        val emptyView = binding.emptyView
        val emptyLayoutParams = emptyView.layoutParams as ViewGroup.MarginLayoutParams
        emptyLayoutParams.topMargin = toolbarHeight + insets.top
        emptyView.layoutParams = emptyLayoutParams

        // Passes the same insets on to the imported helper, aliased because this private method
        // has the same name.
        dispatchWindowInsets(windowInsetsCompat)
    }

    /**
     * The offline stub can be inflated only once. A second call returns early, so the first
     * message stays shown. Its close button ends the activity.
     */
    private fun showEmptyView(message: String) {
        if (ViewUtil.isInflated(binding.viewStubOffline)) {
            return
        }

        val root = binding.viewStubOffline.inflate()
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_header))
        root.findViewById<TextView>(R.id.meta_title).text = message

        root.findViewById<View>(R.id.meta_close_view).setOnClickListener { finish() }
        root.setWindowInsetsListener { _, windowInsetsCompat -> applyEmptyViewInsets(root, windowInsetsCompat) }
    }

    /**
     * Only the top padding changes, so the page content sits below the status bar.
     */
    private fun applyEmptyViewInsets(root: View, windowInsetsCompat: WindowInsetsCompat) {
        val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())

        root.setPadding(
            root.paddingLeft,
            insets.top,
            root.paddingRight,
            root.paddingBottom,
        )
    }

    private fun ignoreEditorResult(result: ActivityResult) {
    }

    private fun ignoreSubmitResult(result: ActivityResult) {
    }

    private fun createToolbarComponent(): SugcDetailToolbarComponent {
        return SugcDetailToolbarComponent(ToolbarActionHandler())
    }

    private fun createHeaderComponent(): SugcDetailHeaderComponent {
        return SugcDetailHeaderComponent(HeaderActionHandler())
    }

    /**
     * Retrying from the error state runs fetchData again. Scroll changes drive the toolbar fade,
     * and the lock-position text opens the help dialog.
     */
    private fun initViews() {
        toolbarComponent.bindView(binding.toolbar, this)
        headerComponent.bindView(binding.headerLayout, this)

        binding.emptyView.Config()
            .setOnRetryListener { fetchData() }
            .bind(errorToaster)

        // 滚动监听，渐变标题栏
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            onScrollChanged(v, scrollY)
        }

        // 点击帮助按钮
        binding.freeDialogView.setOnClickListener { showLockHelp() }
    }

    /**
     * The page background is tinted from the cover's dominant colour in a coroutine, while the two
     * components are bound at once. With no cover uuid, no image is requested and the fixed value
     * -1 is passed instead.
     */
    private fun bindCollection() {
        // Tint the page background from the collection cover
        lifecycleScope.launch {
            val coverUuid = repository.collection.coverUuid
            val imageRequest = if (coverUuid != null) {
                ImageRequest.fromUri(ImageUrls.Image.resizeUrl(coverUuid, headerComponent.coverWidth))
            } else {
                null
            }
            val color = if (imageRequest == null) -1 else FrescoHelper.getDominantColor(imageRequest)
            binding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
        // ugcStory may still be null here if the collection arrives before fetchData has finished.
        toolbarComponent.bind(repository, ugcStory)
        headerComponent.bind(repository)
    }

    /**
     * Toolbar progress is scrollY divided by the scroll view's top margin, capped at 1. With an 80
     * px margin, scrollY 40 gives 0.5 and scrollY 200 gives 2.5, capped to 1. A zero or missing
     * margin, for example before insets arrive, gives 0.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
        val marginHeight = v.layoutParams?.takeIf { it is ViewGroup.MarginLayoutParams }
            ?.run { (this as ViewGroup.MarginLayoutParams).topMargin }
            ?: 0

        val alpha = if (marginHeight > 0) {
            abs(scrollY) / marginHeight.toFloat()
        } else {
            0F
        }

        toolbarComponent.updateScrollProgress(alpha.coerceAtMost(1F))
    }

    /**
     * Static help text only; the confirm button just closes the dialog.
     */
    private fun showLockHelp() {
        AppAlertDialog.AlertBuilder(this)
            .setTitle("上锁位置")
            .setMessage(
                """
                |1. 可手动调整上锁位置
                |
                |2. 若剧情关键点或转折点在段落中，建议将段落进行拆分
                |
                |3. 第一段和最后一段不可设置
                |
                |4. 正文内容最好保证8000字以上和三个段落以上
                """.trimMargin()
            )
            .setPositiveButton(R.string.confirm) { _, _ -> }
            .show()
    }

    /**
     * The panel is shown only for a story with status "released" and a non-empty online uuid. With
     * auto profit lock on, it shows the lock percentage, the editor button, the lock option
     * selected and the indicator on the left. Otherwise both the text and the editor are hidden,
     * the free option is selected and the indicator sits on the right.
     */
    private fun updateFreeDialog() {
        val story = ugcStory
        val onlineUuid = story?.onlineStoryUuid

        if (story == null || story.status != "released" || onlineUuid.isNullOrEmpty()) {
            binding.freeDialogLayout.visibility = View.GONE
            return
        }

        binding.freeDialogLayout.visibility = View.VISIBLE

        if (repository.collection.enableAutoProfitLock) {
            val position = lockPosition
            binding.freeDialogView.visibility = View.VISIBLE
            binding.freeDialogView.text = if (position != null && position > 0) {
                // Integer percentage that truncates. For example, position 30 with dialogCount 120
                // gives 25, and position 31 gives 25 as well.
                val percent = position * 100 / story.dialogCount

                "上锁位置：$percent%"
            } else {
                "上锁位置：未设置"
            }

            binding.freeDialogEditor.visibility = View.VISIBLE
            binding.freeDialogEditor.setOnClickListener { openTrialReading(story, onlineUuid, position) }

            binding.ugcCollectionIncomeLockView.isSelected = true
            binding.ugcCollectionIncomeFreeView.isSelected = false
            binding.ugcCollectionIncomeIndicatorView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.LEFT
            }
        } else {
            binding.freeDialogView.visibility = View.GONE

            binding.freeDialogEditor.visibility = View.GONE

            binding.ugcCollectionIncomeLockView.isSelected = false
            binding.ugcCollectionIncomeFreeView.isSelected = true
            binding.ugcCollectionIncomeIndicatorView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.RIGHT
            }
        }

        // The switch is wired in both states. showMessageDialog itself decides whether anything
        // happens.
        binding.ugcCollectionIncomeSwitchView.setOnClickListener { showMessageDialog(story, onlineUuid) }
    }

    /**
     * A non-negative position is passed one lower, so 30 becomes 29 and 0 becomes -1. A null
     * position stays null.
     */
    private fun openTrialReading(ugcStory: UgcStoryBean, uuid: String, position: Int?) {
        val collectionUuid = repository.collectionUuid
        SugcTrialReadingFragment.start(this, collectionUuid, ugcStory.uuid, uuid, position?.takeIf { it >= 0 }?.minus(1))
    }

    /**
     * Does nothing when the collection does not allow changing auto profit lock. When the lock is
     * on, confirming turns it off through disableProfitLock. When it is off, confirming opens
     * trial reading so a lock position can be chosen.
     */
    private fun showMessageDialog(ugcStory: UgcStoryBean, uuid: String) {
        if (!repository.collection.allowEditEnableAutoProfitLock) {
            return
        }
        if (repository.collection.enableAutoProfitLock) {
            AppAlertDialog.AlertBuilder(this)
                .setMessage("免费后，你的作品将不会上锁，同时你也不会有相应的锁定收益。")
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.config_delete_confirm) { dialog, which -> onDisableLockConfirmed(dialog, which) }
                .show()
        } else {
            AppAlertDialog.AlertBuilder(this)
                .setMessage("你需要设置上锁位置。上锁后，你的作品将会需要解锁，同时你将会获得锁定收益。")
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton("去设置") { dialog, which -> confirmSetLock(ugcStory, uuid, dialog, which) }
                .show()
        }
    }

    private fun onDisableLockConfirmed(dialog: DialogInterface, which: Int) {
        disableProfitLock()
    }

    /**
     * The dialog arguments are unused. Passing null opens trial reading with no preselected
     * position.
     */
    private fun confirmSetLock(ugcStory: UgcStoryBean, uuid: String, dialog: DialogInterface, which: Int) {
        val collectionUuid = repository.collectionUuid
        SugcTrialReadingFragment.start(this, collectionUuid, ugcStory.uuid, uuid, null)
    }

    /**
     * Does nothing until a story is stored. Every button's visibility follows one flag on the
     * story. storyMessageView and storySubmitView both follow allowSubmit. Each rebind replaces
     * the click listeners, so they always act on the latest story.
     */
    private fun bindStory() {
        val story = ugcStory ?: return

        headerComponent.bindStory(story)

        binding.storyPreviewView.isVisible = true
        binding.storyPreviewView.setOnClickListener { actionHandler.previewStory(story) }

        val operateButton = story.statusAction
        if (operateButton != null) {
            binding.storyOperateView.isVisible = true
            binding.storyOperateView.text = operateButton.text
            binding.storyOperateView.setOnClickListener { onStoryActionClick(operateButton, story) }
        } else {
            binding.storyOperateView.isVisible = false
        }

        binding.storyEditorView.isVisible = story.allowEdit
        binding.storyEditorView.setOnClickListener { actionHandler.editStory(story) }

        binding.storyExpeditingView.isVisible = story.allowExpedite
        binding.storyExpeditingView.setOnClickListener { actionHandler.requestExpediting(story) }

        binding.storyShareView.isVisible = story.allowShare
        binding.storyShareView.setOnClickListener { actionHandler.shareStory(story) }

        binding.storyMessageView.isVisible = story.allowSubmit
        binding.storySubmitView.isGone = !story.allowSubmit
        binding.storySubmitView.setOnClickListener { actionHandler.submitStory(story) }
    }

    /**
     * Only these two action types do anything; any other type leaves the click without effect.
     */
    private fun onStoryActionClick(operateButton: ActionButton, story: UgcStoryBean) {
        if (operateButton.actionType == "view_ugc_story_progress") {
            actionHandler.showReviewProgress(story)
        } else if (operateButton.actionType == "deeplink") {
            actionHandler.openAppLink(operateButton.deeplink)
        }
    }

    /**
     * Shows a loading dialog and asks the server to set the collection's profit lock to false.
     * Both the error path and the success path dismiss the dialog. An error also shows a toast,
     * while success reloads through fetchData so the panel switches to the free state.
     */
    fun disableProfitLock() {
        LoadingDialogFragment.newInstance().showDialog(supportFragmentManager)

        lifecycleScope.launch {
            val collectionUuid = repository.collectionUuid

            UgcApi.collectionProfitLock(collectionUuid, false)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    ToastUtils.show(it)
                }
                .collect {
                    LoadingDialogFragment.dismiss(supportFragmentManager)
                    fetchData()
                }
        }
    }

    /**
     * Each call starts a new coroutine, and calls are not de-duplicated, so onResume and
     * collectionPageFlow can overlap. Each completed load then binds again.
     */
    private fun fetchData() {
        lifecycleScope.launch {
            flow {
                // single() expects exactly one emission from the repository. Only the first story
                // of the result is used.
                val storyPagingResult = repository.fetchCollection("", false).single()
                val story = storyPagingResult.data.first()
                ugcStory = story

                val onlineUuid = story.onlineStoryUuid
                if (story.status == "released" && !onlineUuid.isNullOrEmpty()) {
                    // The lock count is fetched only for a released story with an online uuid,
                    // matching the check in updateFreeDialog.
                    val position = UgcApi.getFreeDialogCount(onlineUuid).single()
                    lockPosition = position
                }

                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { message, code ->
                    if (code == 2001) {
                        showEmptyView(message)
                    } else {
                        errorToaster.showError(message)
                    }
                }
                .collect {
                    // Runs on the main thread after the IO work. It tells the view model that
                    // loading finished, then shows the content and fills the story and lock views.
                    detailViewModel.onStoriesLoaded()
                    errorToaster.showContent()
                    bindStory()
                    updateFreeDialog()
                }
        }
    }

    /**
     * Every collector runs while the activity is at least CREATED. storyFlow replaces ugcStory and
     * rebinds the buttons, but does not refresh the lock panel.
     */
    private fun observeFlows() {
        detailViewModel.loadingDialogFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { isLoading ->
            if (isLoading) {
                LoadingDialogFragment.newInstance().showDialog(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        }

        detailViewModel.collectionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            bindCollection()
        }

        detailViewModel.collectionPageFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            fetchData()
        }

        detailViewModel.storyFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { story ->
            ugcStory = story
            bindStory()
        }

        // The event produced by onManageClick in the more menu ends here, opening the co-writer
        // manager for the given collection.
        detailViewModel.manageCollectionEvent.collectWithLifecycle(this, Lifecycle.State.CREATED) { collectionUuid ->
            DialogHelper.showDialog(CoWriterManagerDialog.newInstance(collectionUuid), CoWriterManagerDialog::class.java, supportFragmentManager, false)
        }
    }

    /**
     * Header clicks: tips and help texts open popups anchored to the tapped view. Editing opens
     * the collection editor through editorLauncher, whose result is ignored.
     */
    private inner class HeaderActionHandler : SugcDetailHeaderCallback {
        override fun onTipClick(anchor: View) {
            TipPopup.Builder(this@SugcDetailActivity).setMessage(repository.collection.headerTip.orEmpty()).show(anchor)
        }

        override fun onEditClick() {
            editorLauncher.launch(UgcCollectionEditorFragment.createIntent(this@SugcDetailActivity, repository.collectionUuid))
        }

        override fun onPriceHelpClick(anchor: View) {
            TipPopup.Builder(this@SugcDetailActivity)
                .setMessage(R.string.sugc_detail_opus_price_help_text)
                .show(anchor)
        }

        override fun onWordCountHelpClick(anchor: View) {
            TipPopup.Builder(this@SugcDetailActivity)
                .setMessage(R.string.sugc_detail_opus_word_count_help_text)
                .show(anchor)
        }

        override fun onHintClick(anchorView: View, message: String) {
            TipPopup.Builder(this@SugcDetailActivity).setMessage(message).show(anchorView)
        }
    }

    /**
     * Story actions called from the listeners set in bindStory. Each one receives the story that
     * was bound when the listener was set.
     */
    private inner class UgcStoryActions {
        fun openAppLink(appLink: String) {
            val link = Uri.parse(appLink)
            DeepLinkRouter.route(this@SugcDetailActivity, link)
        }

        fun editStory(ugcStory: UgcStoryBean) {
            SugcPublishActivity.start(this@SugcDetailActivity, ugcStory.uuid)
        }

        fun requestExpediting(ugcStory: UgcStoryBean) {
            DialogHelper.showDialog(UgcRequestExpeditingDialog.newInstance(ugcStory.uuid), UgcRequestExpeditingDialog::class.java, supportFragmentManager, false)
        }

        fun previewStory(ugcStory: UgcStoryBean) {
            UgcPreviewActivity.start(this@SugcDetailActivity, ugcStory.uuid, true)
        }

        fun showReviewProgress(ugcStory: UgcStoryBean) {
            DialogHelper.showDialog(UgcReviewProgressDialog.newInstance(ugcStory.uuid), UgcReviewProgressDialog::class.java, supportFragmentManager, false)
        }

        fun shareStory(ugcStory: UgcStoryBean) {
            DialogHelper.showDialog(
                UgcShareDialog.newInstance("ugc_story", ugcStory.uuid, "ugc_collection_detail", repository.collection.coverUuid),
                UgcShareDialog::class.java,
                supportFragmentManager
            )
        }

        /**
         * An editable collection opens the collection editor for this story. Otherwise the story
         * goes to the submit screen; both results are ignored.
         */
        fun submitStory(ugcStory: UgcStoryBean) {
            if (repository.collection.collectionEditable) {
                editorLauncher.launch(UgcCollectionEditorFragment.createIntent(this@SugcDetailActivity, repository.collection.uuid, ugcStory.uuid))
            } else {
                submitLauncher.launch(UgcSubmitActivity2.createIntent(this@SugcDetailActivity, ugcStory.uuid))
            }
        }
    }

    /**
     * Toolbar clicks: share opens the share dialog for the whole collection, more opens the
     * collection menu, and close ends the activity.
     */
    private inner class ToolbarActionHandler : SugcDetailToolbarCallback {
        override fun onShareClick() {
            DialogHelper.showDialog(
                UgcShareDialog.newInstance("ugc_collection", repository.collectionUuid, "ugc_collection_detail", repository.collection.coverUuid),
                UgcShareDialog::class.java,
                supportFragmentManager,
                false
            )
        }

        override fun onMoreClick(anchorView: View) {
            val menu = CollectionMenu(this@SugcDetailActivity)

            menu.show(anchorView, repository.collection, object : CollectionMenu.CollectionItemClickListener {
                override fun onProfitLockClick() {
                    // Only the message depends on the profit lock state. Confirming always calls
                    // toggleProfitLock.
                    val msgRes = if (repository.collection.enableAutoProfitLock) R.string.profit_lock_disable_message else R.string.profit_lock_message
                    AppAlertDialog.AlertBuilder(this@SugcDetailActivity)
                        .setMessage(msgRes)
                        .setNegativeButton(R.string.app_cancel, null)
                        .setPositiveButton(R.string.unlock_confirm_title) { dialog, which -> confirmDisableLock(dialog, which) }
                        .show()
                }

                // Only asks the view model; the dialog itself appears when manageCollectionEvent
                // is collected in observeFlows.
                override fun onManageClick() {
                    detailViewModel.manageCollection()
                }

                // Confirming calls confirmEnableLock. Cancelling just closes the dialog.
                override fun onSpecialUnlockClick() {
                    AppAlertDialog.AlertBuilder(this@SugcDetailActivity)
                        .setMessage(App.getContext().getString(R.string.sugc_special_collection_unlock))
                        .setPositiveButton(R.string.sugc_special_collection_unlock_confirm) { dialog, which -> confirmEnableLock(dialog, which) }
                        .setNegativeButton(R.string.sugc_special_collection_unlock_cancel, null)
                        .show()
                }
            })
        }

        override fun onClose() {
            finish()
        }

        private fun confirmDisableLock(dialog: DialogInterface, which: Int) {
            // Runs in lifecycleScope, so the toggle is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch { toggleProfitLock(detailViewModel) }
        }

        private fun confirmEnableLock(dialog: DialogInterface, which: Int) {
            // The dialog arguments are unused; the view model carries out the special unlock.
            detailViewModel.enableSpecialUnlock()
        }
    }
}
