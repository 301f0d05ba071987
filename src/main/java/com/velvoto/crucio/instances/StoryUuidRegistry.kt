/*
 * Keeps an in-memory set of story uuids that is shared across threads. Adding a uuid twice keeps
 * one copy, and removing an absent one does nothing.
 */
package com.velvoto.crucio.instances

import java.util.Collections

object StoryUuidRegistry {
    private val storyUuids = Collections.synchronizedSet(HashSet<String>())

    fun addStoryUuid(storyUuid: String) {
        storyUuids.add(storyUuid)
    }

    fun removeStoryUuid(storyUuid: String) {
        storyUuids.remove(storyUuid)
    }

    fun containsStoryUuid(storyUuid: String): Boolean {
        return storyUuids.contains(storyUuid)
    }
}
