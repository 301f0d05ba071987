package com.velvoto.crucio.feature.ugc.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ActivityUgcDetail2Binding
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailAdapter
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailHeaderComponent
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailToolbarComponent
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity
import com.velvoto.crucio.feature.ugc_video.detail.CloseListener
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenStarted
import ui.tooltip.TipPopup
import unnamed.CoWriterPageLoader
import unnamed.ItemActionListener
import unnamed.LazyLoadController
import unnamed.PageLoader
import unnamed.ToastUtils
import unnamed.UgcDetailHeaderCallback
import unnamed.UgcDetailInitializer
import unnamed.UgcStoryBean
import unnamed.autoLightStyle
import unnamed.insets
import unnamed.isInflated
import unnamed.showIfAbsent

/**
 * The creator's detail page of a dialogue (ugc) collection: toolbar, header, the story list loaded
 * page by page through the repository, and a background tinted from the cover. The video twin is
 * PugcDetailActivity2; UgcDetailLauncher opens this one for the other collections.
 */
class UgcDetailActivity2 : BaseUgcDetailActivity(R.layout.activity_ugc_detail2), CoWriterPageLoader {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val child = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityUgcDetail2Binding.bind(child)
    }
    // The components, the adapter and the first load go through the merged UgcDetailInitializer
    // (1 toolbar, 2 header, 3 adapter, 4 first page).
    val toolbarComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailInitializer(this, 1).invoke() as UgcDetailToolbarComponent
    }
    val headerComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailInitializer(this, 2).invoke() as UgcDetailHeaderComponent
    }
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailInitializer(this, 3).invoke() as UgcDetailAdapter
    }

    /** The collection editor (the header's edit button); a saved edit reloads the collection. */
    @JvmField
    val collectionEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            detailViewModel.refreshUgcCollection()
        }
    }

    /** A story's new background: from the AI image picker (UgcDetailInitializer 5) or the photo picker (6). */
    val cameraLauncher = registerForActivityResult(PickAiImage()) { onBackgroundPicked(it) }
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { onBackgroundPicked(it) }

    val detailLoader = PageLoader()
    private val lazyLoadController = LazyLoadController({ UgcDetailInitializer(this, 4).invoke() })

    override fun loadPage(cursor: String?) {
        lifecycleScope.launch {
            repository.fetchCollection(cursor.orEmpty(), adapter.reversed)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // The reload always finishes and the app bar is unlocked, whatever the outcome.
                    detailLoader.finishReload()
                    setAppBarScrollable(true)
                }
                .catchApiErrorWithHandler { message, code ->
                    lazyLoadController.cancelDeferred()
                    // Code 2001 covers the page with the offline view (inflated once); every other
                    // code goes to the page loader's error state.
                    if (code == 2001) {
                        if (!binding.viewStubOffline.isInflated) {
                            binding.viewStubOffline.inflate().apply {
                                setBackgroundColor(ContextCompat.getColor(this@UgcDetailActivity2, com.velvoto.theme.R.color.v5_window_background))
                                findViewById<TextView>(R.id.text_view).text = message
                                findViewById<View>(R.id.cancel).setOnClickListener { finish() }
                                insets { v, windowInsetsCompat, initialState ->
                                    v.updatePadding(
                                        top = initialState.paddings.top + windowInsetsCompat.getInsetsIgnoringVisibility(
                                            WindowInsetsCompat.Type.displayCutout()
                                        ).top
                                    )
                                }
                            }
                        }
                    } else {
                        detailLoader.onLoadError(message)
                    }
                }
                .collect { data ->
                    lazyLoadController.cancelDeferred()
                    // The collection is rebound only when a reset is pending, so appended pages
                    // leave the header alone.
                    if (detailLoader.resetPending.get()) {
                        detailViewModel.bindCollection()
                    }
                    adapter.storyCount = repository.collection.storyCount
                    detailLoader.handleLoadSuccess(data)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.insets { _, windowInsetsCompat, _ ->
            binding.toolbar.root.updatePadding(top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }
        // The app bar cannot scroll until the first load completes.
        setAppBarScrollable(false)
        toolbarComponentLazy.value.initBinding(binding.toolbar, this)
        headerComponentLazy.value.bind(this, binding.headerLayout)
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            toolbarComponentLazy.value.onOffsetChanged(appBarLayout, verticalOffset)
        }
        binding.sortView.setOnClickListener {
            // The order is read by the repository fetch, so flipping it reloads from the first page.
            adapter.reversed = !adapter.reversed
            detailLoader.requestReload(true)
        }
        binding.ugcCollectionStateLayout.setOnClickListener { detailViewModel.toggleToBeContinued() }
        binding.newChapterView.setOnClickListener {
            // A new story of this collection is written in the writing screen (the extras its view
            // model reads), which returns to the collections when done.
            startActivity(Intent(this, UgcWritingContainerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra("bundle_collection_uuid", repository.collectionUuid)
                putExtra("bundle_nav_to_collections_when_finished", true)
            })
        }
        binding.emptyView.StateBinder().apply {
            setReconnectClickListener { detailLoader.requestReload(true) }
        }.bindDataSource(detailLoader)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(this@UgcDetailActivity2)
            adapter = detailLoader.createConcatAdapter(this@UgcDetailActivity2.adapter, null)
        }

        detailViewModel.loadingDialogFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            if (it) {
                LoadingDialogFragment.create(false).show(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        }
        detailViewModel.collectionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED, UgcCollectionFlowCollector(this))
        detailViewModel.collectionPageFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { UgcDetailInitializer(this, 0).invoke() }
        detailViewModel.storyFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { adapter.updateUgcStory(it) }
        detailViewModel.storyUuidEvents.collectWithLifecycle(this, Lifecycle.State.CREATED) { adapter.removeStory(it) }
        detailViewModel.messageFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { ToastUtils.showToast(it) }
        detailViewModel.manageCollectionEvent.collectWithLifecycle(this, Lifecycle.State.CREATED) { collectionUuid ->
            showIfAbsent(CoWriterManagerDialog.newInstance(collectionUuid), CoWriterManagerDialog::class.java, supportFragmentManager)
        }
        lazyLoadController.arm()
        // Emitting here binds the header and background once the activity has started.
        lifecycle.launchWhenStarted {
            detailViewModel.collectionFlow.emit(Unit)
        }
    }

    override fun onDestroy() {
        lazyLoadController.cancelDeferred()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // -1 triggers the deferred load; 1 refreshes the one story that was edited (its uuid is
        // cleared first so it is refreshed once).
        when (repository.collectionIndex) {
            -1 -> lazyLoadController.trigger()
            1 -> {
                val storyUuid = repository.storyUuid
                if (!storyUuid.isNullOrEmpty()) {
                    repository.storyUuid = null
                    detailViewModel.refreshUgcStory(storyUuid)
                }
            }
        }
        repository.collectionIndex = -1
    }

    private fun setAppBarScrollable(scrollable: Boolean) {
        with(binding.appbarLayout) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                val layoutParams = child.layoutParams as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = if (scrollable) {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
                child.layoutParams = layoutParams
            }
        }
    }

    /** Tints the page background with the dominant colour of the collection cover. */
    fun bindUgcCollection() {
        lifecycleScope.launch {
            val request = repository.collection.coverUuid.takeIf { it.isNotEmpty() }?.let {
                ImageRequest.fromUri(ApiUrl.Image.avatarUrl(headerComponentLazy.value.coverSize, it))
            }
            // With no cover, -1 is passed in place of a dominant colour.
            val color = if (request == null) -1 else DominantColorHelper.getDominantColor(request)
            binding.root.background = StoryDetailFragment3.createBackgroundDrawable(color)
        }
    }

    /** The picked image becomes the background of the story the menu was opened on (repository.pendingPhotoUuid). */
    private fun onBackgroundPicked(uri: Uri?) {
        val storyUuid = repository.pendingPhotoUuid
        if (uri == null || storyUuid.isNullOrEmpty()) return
        repository.pendingPhotoUuid = null
        lifecycleScope.launch { detailViewModel.requestUgcStoryBackgroundUpdate(storyUuid, uri) }
    }

    /** Asks before deleting [story]; the delete goes through UgcDeleteStoryClickListener. */
    private fun confirmRemoveStory(story: UgcStoryBean) {
        AppAlertDialog.AlertBuilder(this)
            .setMessage(R.string.story_remove_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete, UgcDeleteStoryClickListener(this, story))
            .show()
    }

    inner class HeaderCallbackImpl : UgcDetailHeaderCallback {
        val activity: UgcDetailActivity2 get() = this@UgcDetailActivity2
    }

    /**
     * The story rows. Preview, edit, submit, delete and deep links go to their screens; share,
     * statistics, progress and collection-level taps only say the feature is offline, as on the
     * video twin.
     */
    inner class AdapterListener : ItemActionListener {
        override fun showTips(anchorView: View, message: String) {
            TipPopup.Builder(this@UgcDetailActivity2).setMessage(message).show(anchorView)
        }

        override fun onStoryClick(ugcStoryBean: UgcStoryBean) {
            UgcPreviewActivity.start(this@UgcDetailActivity2, ugcStoryBean.uuid)
        }

        override fun onStoryMoreClick(view: View, ugcStoryBean: UgcStoryBean) {
            confirmRemoveStory(ugcStoryBean)
        }

        override fun onStoryEdit(ugcStoryBean: UgcStoryBean) {
            // The edited story is refreshed alone when the page resumes (see onResume).
            repository.collectionIndex = 1
            repository.storyUuid = ugcStoryBean.uuid
            UgcWritingContainerActivity.start(this@UgcDetailActivity2, ugcStoryBean.uuid)
        }

        override fun onStoryDelete(ugcStoryBean: UgcStoryBean) {
            confirmRemoveStory(ugcStoryBean)
        }

        override fun onStoryPublish(ugcStoryBean: UgcStoryBean) {
            startActivity(UgcSubmitActivity2.createIntent(this@UgcDetailActivity2, ugcStoryBean.uuid))
        }

        override fun onCollectionClick(str: String) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onCollectionMoreClick(view: View, str: String) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryPreview(ugcStoryBean: UgcStoryBean) {
            UgcPreviewActivity.start(this@UgcDetailActivity2, ugcStoryBean.uuid)
        }

        override fun onStoryShare(ugcStoryBean: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onStoryStatistics(ugcStoryBean: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onProgressClick(ugcStoryBean: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onDeeplinkClick(deeplink: String) {
            DeepLinkRouter.route(this@UgcDetailActivity2, Uri.parse(deeplink))
        }

        /**
         * The story menu's first entry, copy (id 0 in the story menu's order; ActionCallbacks 15):
         * no copy request exists on this page, so it is offline like share.
         */
        fun onPrimaryAction(ugcStoryBean: UgcStoryBean) {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        /** The story menu's second entry, share (id 1; ActionCallbacks 15). */
        fun onSecondaryAction(ugcStoryBean: UgcStoryBean) {
            onStoryShare(ugcStoryBean)
        }
    }

    inner class ToolbarListener : CloseListener {
        override fun onMoreClick(view: View) {
            detailViewModel.manageCollection()
        }

        override fun onShareClick() {
            ToastUtils.showToastFromResource(R.string.feature_is_offline)
        }

        override fun onClose() {
            finish()
        }
    }
}
