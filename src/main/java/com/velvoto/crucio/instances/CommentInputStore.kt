/*
 * Stores an Editable text and an optional image Uri per string key in an in-memory LRU cache,
 * shared through one lazily created instance. Empty keys are ignored by get and put.
 */
package com.velvoto.crucio.instances

import android.net.Uri
import android.text.Editable
import androidx.collection.LruCache

class CommentInputStore private constructor() {

    data class CommentInput(
        val text: Editable?,
        val image: Uri?,
    )

    /**
     * Holds at most 50 keys; adding beyond that evicts the least recently used entry.
     */
    private val cache = LruCache<String, CommentInput>(50)

    fun get(uuid: String): CommentInput? {
        if (uuid.isEmpty()) {
            return null
        }

        return cache[uuid]
    }

    fun put(uuid: String, text: Editable?, image: Uri?) {
        if (uuid.isEmpty()) {
            return
        }

        // When both parts are empty the entry is removed, so a later get returns null.
        if ((text.isNullOrEmpty()) && image == null) {
            cache.remove(uuid)
        } else {
            cache.put(uuid, CommentInput(text, image))
        }
    }

    fun remove(uuid: String) {
        cache.remove(uuid)
    }

    companion object {
        val instance: CommentInputStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CommentInputStore()
        }
    }
}
