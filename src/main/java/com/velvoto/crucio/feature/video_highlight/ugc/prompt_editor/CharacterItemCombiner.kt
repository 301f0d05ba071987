/*
 * Maps each incoming draft model to the characters that the draft currently uses. It then forwards
 * that list to the wrapped downstream collector, so the class acts as a mapping stage on a flow.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import kotlinx.coroutines.flow.FlowCollector

import unnamed.VideoHighlightDraftCustomizedCharacter
import unnamed.VideoHighlightDraftModel

/**
 * 从草稿中获取角色信息，用于展示当前草稿正在被使用的角色
 * 1. 根据对话中出现的uuid和role过滤角色
 * 2. 将draft中的customizedCharacterInfos映射到过滤后的角色中
 * */
internal class CharacterItemCombiner(
    private val downstream: FlowCollector<List<VideoHighlightDraftCustomizedCharacter>>
) : FlowCollector<VideoHighlightDraftModel> {

    override suspend fun emit(value: VideoHighlightDraftModel) {
        val model = value

        val uuidSet = model.dialogs.map { it.characterUuid }.toSet()
        // A null draft gives an empty map, so no character gets a customized avatar. If a
        // character uuid appears more than once, associateBy keeps the last info for that uuid.
        val customizedCharacterInfoMap = model.draft?.customizedCharacterInfos.orEmpty().associateBy { it.characterUuid }

        val characters = model.characters.filter { it.role != 0 && it.uuid in uuidSet }

        val videoHighlightCharacters = characters.map {
            val customizedImageUuid = customizedCharacterInfoMap[it.uuid]?.avatarUuid

            VideoHighlightDraftCustomizedCharacter(it, customizedImageUuid)
        }

        downstream.emit(videoHighlightCharacters)
    }
}
