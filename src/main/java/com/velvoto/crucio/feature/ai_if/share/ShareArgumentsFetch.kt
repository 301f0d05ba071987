package com.velvoto.crucio.feature.ai_if.share

import com.velvoto.crucio.api.AIIFApi
import com.velvoto.crucio.api.StoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AIIFStoryAssetsResponse
import unnamed.StoryAssembler
import unnamed.StoryComposite

/** The loaded story of the share page; read only after [fetchData] has emitted. */
val ShareArguments.storyComposite: StoryComposite
    get() = checkNotNull(storyInfo)

/**
 * Loads what the collection share card shows into the [ShareArguments] state: the story
 * (storyInfo, assembled from StoryApi.basis), the collection cover as the card background
 * (shareLink holds its image uuid) and the sketch of the first story character that has one
 * (AIIFApi.assets) as sketchInfo. Emits Unit once all is stored; a failed request or an
 * unassembled story fails the flow.
 */
fun ShareArguments.fetchData(): Flow<Unit> = flow {
    val basis = StoryApi.basis(storyUuid, null).single()
    val story = checkNotNull(StoryAssembler.fromPayload(basis))
    storyInfo = story
    shareLink = story.collection.coverUuid
    val assets = AIIFApi.assets(storyUuid).filterIsInstance<AIIFStoryAssetsResponse>().single()
    val characters = story.xstory?.characters.orEmpty()
    sketchInfo = characters.firstNotNullOfOrNull { character ->
        assets.characterSketchInfos.firstOrNull { it.characterUuid == character.uuid }
            ?.let { ShareArguments.SketchInfo(character, it) }
    }
    emit(Unit)
}
