/*
 * Holds the shared state of a story screen and relays one-off events between its parts. Boolean
 * MediatorLiveData chains turn any change of a source LiveData into a true signal. Most public
 * methods emit into a SharedFlow on a coroutine in viewModelScope, so callers never suspend.
 * StateFlows keep the latest detail-panel and insets state, and readMode gates mode-switch
 * requests.
 */
package com.velvoto.crucio.ui.story.story

import ads.model.AdBidItem as AdInfo
import androidx.core.graphics.Insets
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.lifecycle.DefaultValueLiveData
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository
import unnamed.StoryComposite
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livedata.setIfChanged

class StoryViewModel : ViewModel() {
    /**
     * 自动阅读
     */
    val autoReadLive: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * 自动阅读源
     */
    val autoReadSource = MutableLiveData(false)

    /**
     * 故事详情源
     */
    val storyDetailSource = MutableLiveData(false)

    /**
     * 广告显示的Live
     */
    val adVisible = DefaultValueLiveData(false)

    /**
     * Set to true each time autoReadLive changes; see init.
     */
    val autoReadTrigger: MediatorLiveData<Boolean> = MediatorLiveData()
    val storyDetailMediator: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * 刷新信号
     */
    val refreshSignal: MutableLiveData<Unit> = MutableLiveData()

    private val mutableColorTheme = MutableLiveData<Int>()
    /**
     * Read-only view of the theme; it changes only through setColorTheme.
     */
    val colorTheme: LiveData<Int> = mutableColorTheme

    /**
     * 刷新信号（Flow形式）
     */
    val refreshFlow = MutableSharedFlow<Unit>()

    /**
     * 故事详情状态
     */
    val storyDetailOpenedState = MutableStateFlow(false)

    /**
     * 解锁刷新信号（Flow形式）
     */
    val unlockRefreshFlow = MutableSharedFlow<Unit>()

    /**
     * Toast消息
     */
    val toastFlow = MutableSharedFlow<String>()

    /**
     * 插入，例如状态栏
     */
    val insetsState = MutableStateFlow(StoryInsets.EMPTY)

    /**
     * 触发插屏广告
     */
    val interstitialFlow = MutableSharedFlow<Unit>()

    /**
     * 更新用户
     */
    val userUpdateFlow = MutableSharedFlow<Unit>()

    /**
     * 显示故事信息
     */
    val showStoryFlow = MutableSharedFlow<StoryComposite>()

    /**
     * 广告展示信号
     */
    val interstitialAdsFlow = MutableSharedFlow<List<AdInfo>>()

    /**
     * 当前的阅读模式
     */
    var readMode = 1

    /**
     * 阅读模式已更改
     */
    val readModeChangedFlow = MutableSharedFlow<Unit>()

    /**
     * 切换阅读模式下
     */
    val readModeFlow = MutableSharedFlow<Int>()

    /**
     * 自动阅读事件下
     */
    val autoReadEventFlow = MutableSharedFlow<Boolean>()

    init {
        // Each callback writes true whatever value arrived, so a false from autoReadSource still
        // makes autoReadLive true; these mediators signal that a change happened, not its value.
        autoReadLive.addSource(autoReadSource) { autoReadLive.value = true }
        // MediatorLiveData observes its sources only while it has active observers, so a change
        // reaches autoReadTrigger only while autoReadTrigger is observed.
        autoReadTrigger.addSource(autoReadLive) { autoReadTrigger.value = true }
        storyDetailMediator.addSource(storyDetailSource) { storyDetailMediator.value = true }
    }

    fun readModeChanged() {
        // These SharedFlows have no replay, so an emit made while no collector is subscribed is
        // dropped; launching keeps the caller from waiting for collectors.
        viewModelScope.launch {
            readModeChangedFlow.emit(Unit)
        }
    }

    fun showInterstitialAd(slots: List<AdInfo>) {
        viewModelScope.launch {
            interstitialAdsFlow.emit(slots)
        }
    }

    fun showStory(storyComposite: StoryComposite) {
        viewModelScope.launch {
            showStoryFlow.emit(storyComposite)
        }
    }

    fun toggleAutoReadEvent(enable: Boolean) {
        viewModelScope.launch {
            autoReadEventFlow.emit(enable)
        }
    }

    fun toggleReadMode(newMode: Int) {
        // readMode is not written here, so the check uses its last assigned value. With readMode
        // 1, newMode 2 emits 2 and newMode 1 emits nothing. Repeating 2 emits again until readMode
        // is set.
        if (newMode != readMode) {
            viewModelScope.launch {
                readModeFlow.emit(newMode)
            }
        }
    }

    fun toggleStoryDetailFragment(opened: Boolean) {
        viewModelScope.launch {
            // A StateFlow ignores a value equal to its current one, so repeating the same opened
            // state notifies no collector.
            storyDetailOpenedState.emit(opened)
        }
    }

    fun unlockStoryRefresh() {
        viewModelScope.launch {
            unlockRefreshFlow.emit(Unit)
        }
    }

    fun setColorTheme(colorTheme: Int) {
        mutableColorTheme.setIfChanged(colorTheme)
    }

    fun userUpdate() {
        viewModelScope.launch {
            userUpdateFlow.emit(Unit)
        }
    }

    /**
     * Data class equality lets insetsState skip updates that repeat the same insets and IME state.
     */
    data class StoryInsets(
        val windowInsets: Insets = Insets.NONE,
        val imeVisible: Boolean = false,
        val imeHeight: Int = 0,
    ) {
        companion object {
            /**
             * No window insets and the IME hidden with zero height; this is insetsState's starting
             * value.
             */
            val EMPTY = StoryInsets()
        }
    }

    /**
     * Declares one accessor returning StoryDataRepository; StoryViewModel itself does not
     * implement it.
     */
    interface RepositoryEntryPoint {
        fun getDataRepository(): StoryDataRepository
    }
}
