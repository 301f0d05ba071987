/*
 * Handles each basis response in order. It stores the assembled composite in the repository, then
 * fills the extension store with the story uuid, the cached character profiles and an intro model,
 * and finally signals downstream. The composite is stored before the character check, so a
 * response without characters leaves it set while storyInfo stays unchanged and nothing is
 * emitted. All characters are cached, but only those with role above zero go into the intro model.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorLogger
import unnamed.IntroModel
import unnamed.StoryAssembler
import unnamed.StoryBasisResponse

/**
 * 故事基础信息收集器，处理故事核心数据并构建介绍模型
 */
class StoryBasisCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<StoryBasisResponse> {
    /**
     * 处理故事基础信息数据的核心方法
     * [value] 包含故事、角色、合集等基础信息的响应数据
     */
    override suspend fun emit(value: StoryBasisResponse) {
        // 从响应数据中构建故事组合对象，失败则抛出异常
        val storyComposite = StoryAssembler.fromPayload(value) ?: run {
            // If the logger call returns instead of throwing, the return ends emit without
            // touching the repository or emitting downstream.
            ErrorLogger.throwIllegalArgument("Required value was null.")
            return
        }

        // 提取故事主数据
        val storyBean = storyComposite.story
        // 保存故事组合到存储库
        repository.composite = storyComposite

        // 提取故事角色数据，为空则抛出异常
        val characterUsers = storyComposite.xstory?.characters ?: run {
            // Reached only after repository.composite has already been replaced with the new
            // composite.
            ErrorLogger.throwIllegalArgument("Required value was null.")
            return
        }

        // 获取扩展故事存储实例
        val extStore = repository.storyExt

        // 设置当前故事UUID
        extStore.storyUuid = storyBean.uuid

        // 缓存角色用户信息，建立UUID到用户对象的映射
        val profileCache = extStore.displayCache
        // putAll merges into the existing cache: profiles from earlier stories stay, and a
        // repeated uuid is overwritten by this response's user.
        profileCache.putAll(characterUsers.associateBy { it.uuid })

        // 提取故事所属合集
        val collectionBean = storyComposite.collection
        // 过滤有效角色（role 大于0的用户）
        val visibleCharacters = characterUsers.filter { it.role > 0 }
        // 获取当前任务UUID
        val questUuid = extStore.currentUuid
        // 构建故事介绍模型并保存到存储库
        extStore.storyInfo = IntroModel(
            story = storyBean,
            collection = collectionBean,
            characters = visibleCharacters,
            gameQuest = questUuid
        )

        // 向下游收集器发射处理完成信号
        downstream.emit(Unit)
    }
}
