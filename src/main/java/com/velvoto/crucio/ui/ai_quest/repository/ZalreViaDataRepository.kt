/*
 * Holds the state of one story screen, which is the current StoryComposite, a RecommendStore and a
 * ZalreViaStoryExtStore, and fills them from the network. The private fetches and most public
 * fetches hand this repository to their map functions. fetchFullData runs four loads at once, then
 * the dialog load, then the next-recommendation load. syncDialogs and resetDialogs reuse the
 * dialog and interactive fetches in their own order. The story travels as fastjson text under
 * "bundle_story", in both the launch Intent and the saved state. restoreState must be called for
 * saving to happen and for a restored story to replace the one from the Intent.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AIIFApi
import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import unnamed.StoryComposite
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.single
import zalrevia.ChatEvent
import zalrevia.OptionPreflight
import recommend.ResultItem
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaStoryExtStore

/**
 * The Intent must carry "bundle_story", because the storyComposite initializer parses it during
 * construction.
 */
class ZalreViaDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    companion object {
        // 故事入口
        fun createIntent(context: Context, storyComposite: StoryComposite, animationType: Int): Intent {
            // The story is written under the same "bundle_story" key that the storyComposite
            // initializer and restoreState read.
            val intent = Intent(context, ZalreViaContainerActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
            val bundle = Bundle()
            bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
            intent.putExtras(bundle)
            return intent
        }
    }

    // 当前故事
    var storyComposite: StoryComposite = JSON.parseObject(intent.getStringExtra("bundle_story"), StoryComposite::class.java)

    // 故事列表（作为推荐中心）
    var recommendStore = RecommendStore()

    // 故事扩展信息
    var storyExtStore = ZalreViaStoryExtStore()

    // 记录跳转来源
    init {
        // The pending jump extra is read once at construction, and its source_uuid is later sent
        // with StoryApi.getBasis. A RecommendStore replaced in updateStoryComposite does not carry
        // this value over.
        val placementAttrs = StoryJumpHelper.pendingExtra

        if (placementAttrs != null) {
            recommendStore.sourceUuid = placementAttrs.getString("source_uuid")
        }
    }

    val storyUuid: String
        get() = storyComposite.story.uuid

    val isStoryExtLoaded
        get() = storyExtStore.isLoaded

    /**
     * Switching to a story with the same uuid keeps everything as it is. A different story always
     * gets a fresh ext store, but keeps the recommend store when both stories share a collection
     * uuid.
     */
    fun updateStoryComposite(newComposite: StoryComposite) {
        if (storyComposite.story.uuid == newComposite.story.uuid) {
            return
        }

        // 重置推荐组件
        if (storyComposite.collection.uuid != newComposite.collection.uuid) {
            recommendStore = RecommendStore()
        }

        // 重置故事扩展
        storyExtStore = ZalreViaStoryExtStore()

        // 更新当前故事
        storyComposite = newComposite
    }

    /**
     * 通过 CollectionUuid 获取合集章节
     */
    private suspend fun fetchCollectionChapters() = CollectionApi.getChapters(storyComposite.collection.uuid).mapCollectionChapters(this)

    /**
     * 通过 StoryUuid 获取故事资源
     */
    private suspend fun fetchStoryAssets() = AIIFApi.getAssets(storyUuid).mapStoryAssets(this)

    /**
     * 通过 StoryUuid 获取故事基础数据
     */
    private suspend fun fetchStoryBasis() = StoryApi.getBasis(storyUuid, recommendStore.sourceUuid).mapStoryBasis(this)

    /**
     * 通过 StoryUuid 获取故事基础扩展数据
     */
    suspend fun fetchStoryInteractive() = ZalreViaApi.getInteractive(storyUuid).mapStoryInteractive(this)

    /**
     * 通过 StoryUuid 获取故事对话数据
     */
    suspend fun fetchStoryDialogs(checkVersion: Boolean) = flow {
        // When the user is not logged in, no request is made and the flow emits false, so options
        // are not loaded either.
        val result = if (!AuthStore.instance.isLogin) {
            false
        } else {
            ZalreViaApi.getDialogs(storyUuid).mapStoryDialogs(this@ZalreViaDataRepository, checkVersion).single()
        }

        // 结果为真且最后一条对话可响应：则加载选项
        if (result) {
            // The last dialog is used when any dialogs exist; otherwise the last history entry is
            // used. Options are fetched only if that entry is available.
            val lastItem = if (storyExtStore.getDialogs().isNotEmpty()) {
                storyExtStore.getDialogs().lastOrNull()
            } else {
                storyExtStore.getHistory().lastOrNull()
            }
            if (lastItem != null && lastItem.isAvailable) {
                // 加载选项
                fetchPreflightSelectOption().single()
            }
        }

        emit(result)
    }

    /**
     * 同步对话，对话有效时再更新故事基础扩展数据
     */
    suspend fun syncDialogs(): Flow<Boolean> = flow {
        // Here checkVersion is true, unlike the reset and full-load paths. On false, the
        // interactive data is not refreshed.
        val result = fetchStoryDialogs(true).single()
        if (!result) {
            emit(false)
            return@flow
        }

        // Checks for cancellation between the two network steps and throws CancellationException
        // if the collector was cancelled.
        currentCoroutineContext().ensureActive()

        fetchStoryInteractive().single()

        emit(true)
    }

    /**
     * 通过 StoryUuid 获取故事选项结果（行动选项、推荐）
     */
    suspend fun fetchPreflightSelectOption() = ZalreViaApi.selectOption(storyUuid).mapPreflightSelectOption(this)

    /**
     * 发送对话重置
     */
    suspend fun resetDialogs() = flow {
        // 通知重置
        ZalreViaApi.resetDialogs(storyUuid).single()

        // 清除故事重解锁数据
        AIIFDatabase.instance()?.storyObjectiveDao()?.deleteByStoryUuid(storyUuid)

        // The order is server reset, then deletion of local objective rows, then the interactive
        // refresh, then the dialogs. This way the refreshed data follows the cleared state.
        currentCoroutineContext().ensureActive()

        // 更新重解锁数据
        fetchStoryInteractive().single()

        // 更新对话
        fetchStoryDialogs(false).single()

        emit(Unit)
    }

    /**
     * 加载全量数据
     */
    suspend fun fetchFullData() = flow {
        // coroutineScope waits for all four launched flows before the dialogs load. If one fails,
        // the others are cancelled and the error is rethrown from here.
        coroutineScope {
            // 加载合集列表
            fetchCollectionChapters().launchIn(this)

            // 加载故事资源
            fetchStoryAssets().launchIn(this)

            // 加载故事基础
            fetchStoryBasis().launchIn(this)

            // 加载故事基础扩展数据
            fetchStoryInteractive().launchIn(this)
        }

        currentCoroutineContext().ensureActive()

        // 再次甄别对话
        fetchStoryDialogs(false).single()

        currentCoroutineContext().ensureActive()

        // 加载推荐
        fetchNextRecommend().single()

        emit(Unit)
    }

    /**
     * 对话记录
     */
    suspend fun fetchConversationHistory(): Flow<OptionPreflight> {
        // Returns the API flow as is, with no mapping into the stores.
        return ZalreViaApi.resetStory(storyUuid)
    }

    /**
     * 启动对话
     */
    suspend fun startConversation() = sendInput("__START")

    /**
     * 选择对话选项
     *
     * @param optionUuid 对话选项
     */
    suspend fun sendOption(optionUuid: String) = sendInput("__OPTION:$optionUuid")

    /**
     * 对话继续
     */
    suspend fun sendContinue() = sendInput("__CONTINUE")

    /**
     * 对话重试
     */
    suspend fun sendRetry() = sendInput("__RETRY")

    /**
     * 对话输入
     */
    private suspend fun sendInput(text: String): Flow<ChatEvent> {
        // Every send goes through here with a fixed command text. An option is sent as "__OPTION:"
        // followed by its uuid.
        return ZalreViaApi.sendText(storyUuid, text)
    }

    /**
     * 加载下一个推荐
     */
    suspend fun fetchNextRecommend() = flow {
        // 是否合集结尾
        val isTrailer = storyComposite.story.order + 1 == storyComposite.collection.count

        // For example, order 4 in a collection with count 5 gives 4 + 1 == 5, so the server picks
        // the next story; a failure is printed and becomes null. Otherwise the story with order +
        // 1 is looked up in recommendStore.list, which gives null when it is not there.
        val nextItem = if (isTrailer) {
            runCatching {
                // 服务端挑选下一章
                AIIFApi.getNextRecommend(storyUuid).single()
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        } else {
            // 尝试获取合集中下一章
            recommendStore.list.firstOrNull {
                it.story.order == storyComposite.story.order + 1
            }
        }

        // 写入下一章
        storyExtStore.setResultItem(nextItem?.let { ResultItem(it, isTrailer) })

        emit(Unit)
    }

    /**
     * 保存数据
     */
    override fun saveState(): Bundle {
        // Only the story is saved. Recommend and ext data are not, and are fetched again.
        val bundle = Bundle()
        bundle.putString("bundle_story", JSON.toJSONString(storyComposite))
        return bundle
    }

    /**
     * 恢复数据
     */
    fun restoreState(registry: SavedStateRegistry) {
        // The provider is registered before the restored bundle is consumed. With no bundle, or an
        // empty story string, the story from the Intent stays in place.
        registry.registerSavedStateProvider("ZalreViaDataRepository.provider_saved", this)

        val bundle = registry.consumeRestoredStateForKey("ZalreViaDataRepository.provider_saved") ?: return
        val storyCompositeText = bundle.getString("bundle_story")
        if (storyCompositeText.isNullOrEmpty()) {
            return
        }

        storyComposite = JSON.parseObject(storyCompositeText, StoryComposite::class.java)
    }
}
