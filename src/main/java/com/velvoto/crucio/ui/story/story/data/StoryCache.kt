/*
 * Merges each StoryResponse's stories, xStories, collections and users into long-lived
 * synchronized maps, then resolves the response's story from them, so entities from earlier
 * responses stay available. buildDialogs pairs dialog items with the characters in the story's
 * draft. The companion fromResponse does the same resolution from a single response and touches no
 * shared state.
 */
package com.velvoto.crucio.ui.story.story.data

import app.playback.DialogComposite
import app.discuss.StoryItem
import storymodel.DialogResponse
import storymodel.Story
import unnamed.StoryCollection
import storymodel.StoryResponse
import storymodel.XStory
import app.user.UserProfile
import java.util.Collections

class StoryCache {
    /**
     * The four maps are only added to here and never cleared, and a later response overwrites any
     * entry with the same uuid.
     */
    val stories = Collections.synchronizedMap(HashMap<String, Story>(40))
    val xStories = Collections.synchronizedMap(HashMap<String, XStory>(40))
    val collections = Collections.synchronizedMap(HashMap<String, StoryCollection>(40))
    val users = Collections.synchronizedMap(HashMap<String, UserProfile>(40))

    fun getUser(userUuid: String): UserProfile? {
        return users[userUuid]
    }

    fun toStoryComposite(response: StoryResponse): StoryItem? {
        stories.putAll(response.stories.associateBy { it.uuid })
        xStories.putAll(response.xStories.associateBy { it.uuid })
        collections.putAll(response.collections.associateBy { it.uuid })

        val xUserMap = response.xUsers.associateBy { it.uuid }
        // Each user gets the follow stats of the xUser with the same uuid, or null when none
        // matches, before being keyed by uuid.
        users.putAll(response.users.associateBy {
            it.updateFollowStats(xUserMap[it.uuid])
            it.uuid
        })

        // Merging happens first, so a response with a blank storyUuid still fills the maps before
        // this throws.
        if (response.storyUuid.isNullOrEmpty()) {
            throw NullPointerException("storyUuid null")
        }
        return StoryItem.create(response.storyUuid!!, stories, xStories, collections, users)
    }

    fun buildDialogs(storyComposite: StoryItem, response: DialogResponse): List<DialogComposite> {
        val draft = storyComposite.draft
        if (draft != null && draft.characters.isNullOrEmpty().not()) {
            val characterMap = draft.characters.associateBy { it.uuid }
            // Dialogs whose character is unknown are skipped
            return response.dialogs.map { item ->
                val character = characterMap[item.characterUuid]
                if (character != null) {
                    // sourceUrl is set only on audio_clip items, and only when the draft's audio
                    // url is non-empty.
                    val sourceUrl = draft.audio?.url
                    val dialog = DialogComposite(item, character)
                    if (dialog.item.type == "audio_clip" && sourceUrl.isNullOrEmpty().not()) {
                        dialog.sourceUrl = sourceUrl
                    }
                    dialog
                } else {
                    null
                }
            }.filterNotNull()
        } else {
            // A missing draft or an empty character list throws instead of returning an empty
            // list.
            throw NullPointerException("xStoryBean null or characters empty")
        }
    }

    companion object {
        /**
         * Does the same resolution as toStoryComposite, but over maps built from this response
         * alone, so any cache is left untouched.
         */
        fun fromResponse(response: StoryResponse): StoryItem? {
            val stories = response.stories.associateBy { it.uuid }
            val xStories = response.xStories.associateBy { it.uuid }
            val collections = response.collections.associateBy { it.uuid }

            val xUserMap = response.xUsers.associateBy { it.uuid }
            val users = response.users.associateBy {
                it.updateFollowStats(xUserMap[it.uuid])
                it.uuid
            }

            if (response.storyUuid.isNullOrEmpty()) {
                throw NullPointerException("storyUuid null")
            }
            return StoryItem.create(response.storyUuid!!, stories, xStories, collections, users)
        }
    }
}
