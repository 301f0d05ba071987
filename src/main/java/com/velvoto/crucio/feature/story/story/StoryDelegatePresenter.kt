package com.velvoto.crucio.feature.story.story

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util2.FragmentNavigator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import me.relex.largeimage.LargeImageInfo
import unnamed.ApiConstantsHolder
import unnamed.FragmentLauncher
import unnamed.MmkvStore
import unnamed.ReadDuration
import unnamed.StoryComposite
import unnamed.StoryHost
import unnamed.StoryViewCallback
import unnamed.ToastUtils

/**
 * StoryActivity 的总 presenter：持有对话列表（[StoryDialogPresenter]）与附加业务（[StoryExtraPresenter]），
 * 跟随宿主生命周期统计阅读时长，并注册故事的 AI 聊天通道。
 */
class StoryDelegatePresenter(
    val viewModel: StoryViewModel,
    val host: StoryHost,
) : DefaultLifecycleObserver {
    val dialogPresenter = StoryDialogPresenter(viewModel, host)
    val extraPresenter = StoryExtraPresenter(viewModel, host)

    /** Time spent reading the current story; paused while the host is in the background. */
    val readTracker = ReadDuration()

    /** What the dialog adapter reports its clicks and loads to. */
    val viewCallback: StoryViewCallback = ViewCallback()

    /** The reader's views moved as a group; the story detail covers them. */
    val delegates = Delegates()

    inner class Delegates {
        /** The toolbar (with its tip) at the top of the reader. */
        val topBinLayouts = TopLayouts()
    }

    inner class TopLayouts {
        /** Slides the toolbar away (forced: also when the list cannot scroll) and fades its tip out. */
        fun hide() {
            (host as StoryActivity).toggleToolbar(false, true)
        }
    }
    private var aiChatJob: Job? = null

    override fun onResume(owner: LifecycleOwner) {
        readTracker.resume()
        extraPresenter.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        readTracker.pause()
    }

    /**
     * 获取 AI 聊天 token 并注册当前故事的频道（同 story3 的 registerAiChatWebsocket）；已连接或正在注册时不重复。
     */
    fun registerAiWebsocket() {
        if (!AuthStore.getInstance().isLoggedIn) return
        if (!ApiConstantsHolder.isStoryAiChat()) return
        if (!MmkvStore.isStoryAiChatEnabled()) return
        if (aiChatJob?.isActive == true) return
        val storyUuid = viewModel.storyRepository.storyUuid
        if (GlobalWebSocketManager.instance.isConnected(WebSocket2Event.StoryAiChat(storyUuid))) return
        aiChatJob = host.lifecycleScope.launch {
            WebSocketTokenApi.getStoryAiChatToken(storyUuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { token ->
                    // A token that arrives after the reader switched story is discarded.
                    if (storyUuid == viewModel.storyRepository.storyUuid) {
                        GlobalWebSocketManager.instance.register(WebSocket2Event.StoryAiChat(storyUuid), token)
                    }
                }
        }
    }

    /**
     * The author's milerex changed: reloads it and, unless a fragment fills inside_layout, refreshes
     * the unlock state (as the ui presenter does).
     */
    fun updateMilerexData() {
        val repository = viewModel.storyRepository
        // Nothing is fetched when no milerex data is loaded.
        if (repository.authorMilerex == null) {
            return
        }
        host.lifecycleScope.launch {
            repository.fetchMilerex()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    if (FragmentNavigator.create(host.supportFragmentManager).isFragmentAbsent(R.id.inside_layout)) {
                        viewModel.unlockStoryRefresh()
                    }
                }
        }
    }

    /** Stops auto-read and reloads the collection (the ui presenter's refresh with chapters). */
    fun refresh() {
        dialogPresenter.autoReadProcessor2.pause()
        extraPresenter.refreshCollection()
    }

    /** Switches the reader to [storyComposite] (a new adapter, read mode and list for that story). */
    fun openStory(storyComposite: StoryComposite) {
        dialogPresenter.changeStory(storyComposite)
    }

    /** Scrolls the list to the loaded dialog with [dialogUuid]; nothing happens when it is not loaded. */
    fun scrollToDialog(dialogUuid: String) {
        val index = dialogPresenter.adapter.items.indexOfFirst { it.dialog?.uuid == dialogUuid }
        if (index >= 0) {
            (host as StoryActivity).layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    /** The dialog presenter's link back to this presenter (its adapter is handed to the extra presenter on a story change). */
    inner class Delegate {
        val presenter: StoryDelegatePresenter
            get() = this@StoryDelegatePresenter
    }

    private inner class ViewCallback : StoryViewCallback {
        override fun onImageLoaded(info: LargeImageInfo) {
            LargePhotoActivity.start(host as FragmentActivity, info)
        }

        override fun getItems(): List<*> = dialogPresenter.adapter.items

        override fun getDefaultState(): StoryViewModel.StoryInsets = viewModel.insetsState.value

        /** The "more" button under the recommended stories: the page of stories recommended after this one. */
        override fun onStoryClick() {
            val activity = host as FragmentActivity
            val args = Bundle().apply { putString("bundle_story_uuid", viewModel.storyRepository.storyUuid) }
            activity.startActivity(FragmentLauncher.buildIntent(activity, StoryRecommendPageFragment::class.java.name, BaseActivity.createDefaultArgs(), args))
        }

        /** A relative story at the story's end: the reader switches to it (StoryEventCollector → openStory). */
        override fun openStory(storyComposite: StoryComposite, source: String?) {
            viewModel.showStory(storyComposite)
        }

        /** The footer block's free card: the activity opens the free-card sheet with the lock's track. */
        override fun onFreeCardClick() {
            viewModel.blockCardsEvent.value = viewModel.storyRepository.storyBlock?.track
        }

        /** The footer block's VIP row: the activity opens the VIP payment dialog with the lock's track. */
        override fun onBuyVipClick(storyBlock: com.velvoto.crucio.feature.story.story.block.StoryBlock, buyVipData: com.velvoto.crucio.feature.story.story.block.StoryBlock.BuyVipData) {
            viewModel.vipEvent.value = storyBlock.track
        }
    }
}
