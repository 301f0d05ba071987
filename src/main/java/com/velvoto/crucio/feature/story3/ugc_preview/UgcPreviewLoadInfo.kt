/*
 * Loads a user-made story for preview by fetching it, then builds a reader basis model from the
 * story, its collection, characters, dialogs and users. It stores the filtered dialogs in items
 * and the model in pagingState, then calls onUpdate; loadPagingInitial reads both, so it must run
 * afterwards.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import com.velvoto.crucio.feature.story3.ugc_preview.UgcPreviewPagingSource as Story3UgcPreviewSource
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.single
import unnamed.CharacterBean
import unnamed.CollectionBean
import unnamed.DialogBean
import unnamed.Story3BasisModel
import unnamed.StoryBean
import unnamed.XStoryBean

internal suspend fun Story3UgcPreviewSource.loadInfo() {
    // single() throws unless the flow emits exactly one response.
    val api = UgcApi.getStory(query).single()
    // requireNotNull throws IllegalArgumentException when the response lacks the queried story or
    // its collection.
    val ugcStory = requireNotNull(api.ugcStories.firstOrNull { it.uuid == query })
    val ugcCollection = requireNotNull(api.ugcCollections.firstOrNull { it.uuid == ugcStory.collectionUuid })
    val characters = ugcStory.characters.map { CharacterBean(role = it.role, uuid = it.uuid, name = it.name, avatarUuid = it.avatarUuid) }

    // The index is taken before filtering, so skipped dialogs leave gaps
    items = ugcStory.dialogs.withIndex()
        .filterNot { it.value.type == "ai_loading" || it.value.type == "video_clip" }
        .map { (i, it) ->
            DialogBean(
                characterUuid = it.characterUuid,
                index = i,
                text = it.text,
                image = it.image,
                audio = it.audio,
                uuid = "UGC_DIALOG_${it.uuid}",
                type = it.type
            )
        }

    // dialogCount counts only kept dialogs, so indexes can exceed it: dialogs 0, 1 and 2 with 1
    // skipped give a count of 2 with indexes 0 and 2.
    val story = StoryBean(
        uuid = query,
        dialogCount = items.size,
        index = ugcStory.index,
        interactionType = if (isShortText) "short_text" else "text",
        collectionUuid = ugcStory.collectionUuid,
        authorUuid = ugcCollection.authorUuid,
        writerUuids = ugcCollection.writerUuids,
        backgroundUuid = ugcStory.backgroundImageUuid,
    )

    val xstory = XStoryBean(
        characters = characters,
    )

    val collection = CollectionBean(
        name = ugcCollection.name,
        storyCount = 1,
        uuid = ugcStory.collectionUuid,
        coverUuid = ugcCollection.coverUuid,
        toBeContinued = true,
        intro = ugcCollection.intro,
    )

    // associateBy keeps the last user when a uuid repeats.
    val userMap = api.users.associateBy { it.uuid }
    val model = Story3BasisModel(
        story = story,
        xstory = xstory,
        collection = collection,
        userMap = userMap,
        null,
        freeDialogCount = -1,
    )
    pagingState = model
    onUpdate(model, ugcStory)
}
