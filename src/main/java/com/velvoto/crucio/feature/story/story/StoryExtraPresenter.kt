/*
 * Runs the reader screen's extra features: it shows and hides the comment dialog, and it starts
 * network actions for the collection, subscribing, likes, author notes and the VIP background.
 * Showing or hiding the dialog hides or restores the toolbar, bottom bar, floating layout, list
 * scrolling, auto-read fade and back callback together. Each network action is launched in the
 * host's lifecycleScope, runs its flow on Dispatchers.IO and shows API errors as toasts. Results
 * go either to view-model LiveData or into storyAdapter, and adapter changes are made inside
 * synchronized(storyAdapter). storyAdapter must be assigned before any of these paths touch it.
 */
package com.velvoto.crucio.feature.story.story

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.story.dialog.StorySubscribeSuccessDialog
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import android.net.Uri
import android.graphics.Bitmap
import unnamed.DialogComposite
import unnamed.StoryHost
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.BitmapSaver
import unnamed.AppFileDirs
import unnamed.ToastUtils
import unnamed.LocalImageBean
import unnamed.DimenUtils
import unnamed.DialogShowHelper

/**
 * 处理 StoryActivity 的附加业务，例如弹窗评论、合集、订阅、点赞和 VIP 背景
 */
class StoryExtraPresenter(
    private val viewModel: StoryViewModel,
    private val host: StoryHost,
) {
    /**
     * Lateinit, so closing the comment dialog or collecting a like or author-notes result before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var storyAdapter: StoryAdapter

    /** The host is the reader activity (as StoryDialogPresenter reads it); its bars and list are toggled here. */
    private val activity: StoryActivity
        get() = host as StoryActivity
    private val commentOffset = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.story_dialog_comment_offset)
    private var job: Job? = null

    /**
     * Register this with a FragmentManager so the dialog closes when its fragment goes away:
     * destruction of any other fragment is ignored by the container-id check.
     */
    val _commentFragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f.id != R.id.dialog_comment_fragment_container) {
                return
            }
            // Runs in the host's lifecycle scope, so the close is cancelled if the host itself is
            // already being torn down.
            host.lifecycleScope.launch {
                setCommentDialogVisible(null, false)
            }
        }
    }

    fun setCommentDialogVisible(
        chapterItem: DialogComposite?, visible: Boolean,
    ) {
        if (visible) {
            activity.toggleToolbar(false, true)
            activity.toggleBottomBar(false, true, true, true, "showDialogComment")
            activity.toggleFloatingLayout(false, false)
            activity.layoutManager.setScrollEnabled(false)
            // A null chapterItem or dialog gives null, which is not in the set, so the image mode
            // stays off.
            val showImageComments = chapterItem?.dialog?.type in setOf("audio", "image", "audio_clip")
            activity.binding.dialogCommentLayout.setImageMode(showImageComments)

            // 淡化自动阅读区域
            activity.autoReadComponent.binding.root.animate()
                .alpha(0.1F)
                .setDuration(200)
                .start()

            // The back callback is turned off while the dialog is open and back on in the close
            // branch, so the two branches must stay paired.
            host.updateBackCallbackEnabled(false)
        } else {
            // The mask stops taking clicks once the dialog is closed.
            activity.binding.dialogCommentMaskView.setClickable(false)

            // 移除弹窗评论时临时加入列表的选中项
            synchronized(storyAdapter) {
                if (storyAdapter.config.removeSelectedOnClose) {
                    val selectedItem = storyAdapter.selectedItem
                    if (selectedItem != null) {
                        // The index is read before removal because it is lost afterwards. For
                        // example, with headerCount 1 and the item at index 4, adapter position 5
                        // is removed. An item that is not in the list gives -1, but remove returns
                        // false, so nothing is notified.
                        val index = storyAdapter.items.indexOf(selectedItem)
                        if (storyAdapter.items.remove(selectedItem)) {
                            storyAdapter.notifyItemRemoved(index + storyAdapter.headerCount)
                        }
                        // Cleared even when the item was not found, so a later close cannot try to
                        // remove it again.
                        storyAdapter.selectedItem = null
                    }
                }
            }

            activity.layoutManager.setScrollEnabled(true)

            activity.binding.dialogCommentLayout.setImageMode(false)

            // 恢复自动阅读区域
            activity.autoReadComponent.binding.root.animate()
                .alpha(1F)
                .setDuration(200)
                .start()

            // Differs from the open call only in the third argument.
            activity.toggleBottomBar(false, true, false, true, "showDialogComment")

            host.updateBackCallbackEnabled(true)
        }
    }

    fun refreshCollection() {
        host.lifecycleScope.launch {
            val repository = viewModel.storyRepository
            val collectionUuid = repository.getStoryComposite().story.collectionUuid
            repository.fetchCollection(collectionUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Sets errorLiveData to true for every value the collection fetch emits. API
                    // errors only toast and leave it unchanged.
                    viewModel.errorLiveData.setValue(true)
                }
        }
    }

    fun collectionSubscribe(preferSubscribe: Boolean) {
        host.lifecycleScope.launch {
            viewModel.storyRepository.subscribeCollection(preferSubscribe)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Marked true on every result; the flag itself does not carry whether the user
                    // is now subscribed.
                    viewModel.subscribeState.setValue(true)
                    if (it.isSubscribed) {
                        DialogShowHelper.showDialog(
                            StorySubscribeSuccessDialog.newInstance(),
                            StorySubscribeSuccessDialog::class.java,
                            host.supportFragmentManager,
                        )
                    } else {
                        ToastUtils.showToast(App.getContext().getString(R.string.subscribe_story_cancel_tips))
                    }
                }
        }
    }

    fun storyLike(currentLike: Boolean) {
        host.lifecycleScope.launch {
            StoryApi.toggleLike(viewModel.storyRepository.storyUuid, currentLike)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { result ->
                    val adapter = storyAdapter
                    // The new status is the opposite of currentLike: passing true stores 0, and
                    // passing false stores 1. The count comes from the server result, not from
                    // local arithmetic.
                    val liked = if (currentLike) 0 else 1
                    val likeCount = result.likeCount
                    synchronized(adapter) {
                        val likeData = adapter.storyData?.xstory
                        if (likeData != null) {
                            likeData.likeStatus = liked
                            likeData.likeCount = likeCount
                            // The position is counted past the header and all items. With
                            // headerCount 1 and 10 items, position 13 is redrawn with payload 1.
                            // The update is skipped when no xstory data is loaded.
                            adapter.notifyItemChanged(adapter.headerCount + adapter.items.size + 2, 1)
                        }
                    }
                }
        }
    }

    fun onResume() {
        host.lifecycleScope.launch {
            // Failures are only printed, with no toast, so a failed fetch leaves the footer as it
            // is.
            viewModel.storyRepository.fetchAuthorSays()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    val adapter = storyAdapter
                    val extraInfo = viewModel.storyRepository.authorSays
                    synchronized(adapter) {
                        // Redraws only when the uuid changes. A null result with an existing
                        // footer clears it, while null with null does nothing.
                        if (extraInfo?.uuid != adapter.footerHelper?.uuid) {
                            adapter.footerHelper = extraInfo
                            adapter.notifyItemChanged(adapter.headerCount + adapter.items.size + 2)
                        }
                    }
                }
        }
    }

    fun changeVipBackground(uri: Uri) {
        host.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showIfAbsent(host.supportFragmentManager)
            // Decode, resize, save, upload and store as the user's story background: the whole
            // sequence is StoryApi's VIP background change.
            StoryApi.changeVipBackgroundImage(uri)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    // The loading dialog is dismissed on both the error path and the success path,
                    // so neither can leave it showing.
                    LoadingDialogFragment.dismissLoading(host.supportFragmentManager)
                    ToastUtils.showToast(it)
                }
                .collect {
                    LoadingDialogFragment.dismissLoading(host.supportFragmentManager)
                    val storyStyle = viewModel.toolState
                    // 没有保存的背景色时按夜间模式取默认颜色
                    val color = AuthStore.getInstance().setting.backgroundImageAverageHue ?: if (storyStyle.isNightUiActive) 268049949 else -1
                    StoryResource2.saveColorStyle(storyStyle.copy(StoryResource2.Style.IMAGE, color, true))
                }
        }
    }
}
