/*
 * Picks the bundle's story, saves its collection and ordered characters in the repository, then
 * emits the story; if story or collection is missing, Checks.fail is called and nothing is
 * emitted.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Checks
import unnamed.UgcDetailBundle
import app.model.ugc.UgcStory

class RefreshUgcStoryMapCollector(
    private val downstream: FlowCollector<UgcStory>,
    private val repository: UgcDetailRepository
) : FlowCollector<UgcDetailBundle> {
    override suspend fun emit(value: UgcDetailBundle) {
        val story = value.stories.find { it.uuid == value.storyUuid }
        if (story == null) {
            Checks.fail("缺失 ugcStory")
            return
        }

        val collectionItem = value.collections.find { it.uuid == story.collectionUuid }
        if (collectionItem == null) {
            Checks.fail("缺失 ugcCollection")
            return
        }

        repository.setCollection(collectionItem)

        // Keep characters in the order given by the detail's character uuids
        val characterMap = value.characters.associateBy { it.uuid }
        // Order comes from the repository's detail, not the bundle; uuids without a bundle
        // character are dropped, so detail [a, b, c] with bundle {c, a} gives [a, c].
        repository.characters.also {
            it.clear()
            it.addAll(repository.getUgcDetail().characterUuids.mapNotNull { characterUuid ->
                characterMap[characterUuid]
            })
        }

        downstream.emit(story)
    }
}
