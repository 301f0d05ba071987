/*
 * Turns each story basis response into repository state: it assembles and stores the story,
 * indexes its characters by uuid, picks the reading character, sets the read index (-1 when
 * absent) and a CardInfo config, then emits Unit downstream. The downstream hears about a response
 * only after all of these writes are done.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardInfo
import unnamed.CharacterBean
import unnamed.StoryAssembler
import unnamed.StoryBasisResponse

class StoryBasisCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: AIIFDataRepository
) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        val savedStory = StoryAssembler.fromPayload(value)
        // A null assembly throws IllegalArgumentException, which aborts the collection before any
        // state is written.
        requireNotNull(savedStory)

        // 保存故事数据
        repository.story = savedStory

        val xstory = requireNotNull(savedStory.xstory)
        val extras = xstory.characters
        val storeState = repository.store

        // 设置角色信息
        storeState.extras = extras.associateBy { it: CharacterBean -> it.uuid }
        // 设置扮演角色（优先 role 为 1 的角色，否则取第一个）
        storeState.reader = extras.maxByOrNull { it: CharacterBean -> if (it.role == 1) 1 else 0 }
        // 设置阅读进度
        storeState.updateIndex(xstory.readIndex ?: -1)
        // 设置配置
        storeState.config = value.permissionLock?.takeIf { it.isNotEmpty() }?.let { CardInfo(it) } ?: CardInfo.Companion.EMPTY

        // 通知数据流初始化完成
        downstream.emit(Unit)
    }
}
