/*
 * Keeps unsent comment drafts (text and an optional image) in memory, keyed by a uuid. It holds up
 * to 50 entries and evicts the least recently used.
 */
package com.velvoto.crucio.instances

import android.net.Uri
import android.text.Editable
import androidx.collection.LruCache

/**
 * 内存缓存评论输入框
 */
class CommentInputCache private constructor() {
    private val cache: LruCache<String, CommentInput> = LruCache<String, CommentInput>(50)

    data class CommentInput(val text: Editable?, val image: Uri?)

    fun getInput(uuid: String): CommentInput? {
        if (uuid.isEmpty()) {
            return null
        }
        return cache[uuid]
    }

    fun putInput(uuid: String, text: Editable?, image: Uri?) {
        if (uuid.isEmpty()) {
            return
        }
        // A draft with no text and no image is removed instead of stored, so getInput then returns
        // null. Empty uuids are ignored by both get and put.
        if ((text != null && text.isNotEmpty()) || image != null) {
            cache.put(uuid, CommentInput(text, image))
        } else {
            cache.remove(uuid)
        }
    }

    fun removeInput(uuid: String) {
        cache.remove(uuid)
    }

    companion object {
        val instance: CommentInputCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CommentInputCache()
        }
        val shared: CommentInputCache
            get() = instance
    }
}
