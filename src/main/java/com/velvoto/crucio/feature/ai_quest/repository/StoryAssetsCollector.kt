package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse
import unnamed.SortKeyComparator

/**
 * 故事资源收集器，处理故事相关的背景、音乐等资源数据
 */
class StoryAssetsCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<AiifStoryAssetsResponse> {
    /**
     * 处理故事资源数据的核心方法
     * [value] 包含故事背景和音乐信息的数据
     */
    override suspend fun emit(value: AiifStoryAssetsResponse) {
        // 获取第一个对话索引最小的背景图片
        val firstBackgroundImage = value.multipleBackgroundInfos
            .minByOrNull { it.beginFromDialogIndex }

        // 从存储库中获取扩展存储，并设置为该背景图片的值
        repository.storyExt.displayName = firstBackgroundImage?.imageUuid

        // 处理多音轨信息：按排序键排序并提取音频URL
        val audioUrls = value.multipleBgmInfos
            .sortedWith(SortKeyComparator())
            .mapNotNull { it.internalAudioUrl }

        // 更新存储库中的对话音频资源列表
        repository.storyExt.playlist = audioUrls

        // 向下游收集器发射处理完成信号
        downstream.emit(Unit)
    }
}
