/*
 * Replaces the whole dialog list through the differ, holding the adapter mutex so other list edits
 * can't interleave.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlinx.coroutines.sync.withLock
import com.velvoto.crucio.feature.ai_game.repository.DialogItem

/**
 * 重置对话列表
 */
suspend fun AiGameReaderAdapter.reset(newList: List<DialogItem>) {
    mutex.withLock {
        differ.submitList(newList)
    }
}
