package com.velvoto.crucio.live.service

import livemessage.LiveMessage

/**
 * The chat lines of one tab. Every added line is kept (the last [MAX_MESSAGES]) and also waits in
 * a buffer until the chat view takes it; reloadBuffer() puts the whole kept history back into the
 * buffer, so a chat view that is created again shows it all.
 */
open class LiveChatCache {
    private val lock = Any()
    private val messages = ArrayDeque<LiveMessage.ChatMessage>()
    private val buffer = ArrayDeque<LiveMessage.ChatMessage>()

    fun addMessage(message: LiveMessage.ChatMessage) {
        synchronized(lock) {
            messages.addLast(message)
            if (messages.size > MAX_MESSAGES) messages.removeFirst()
            buffer.addLast(message)
            if (buffer.size > MAX_MESSAGES) buffer.removeFirst()
        }
    }

    /** Hands the waiting lines to [action] (nothing when none wait) and empties the buffer. */
    fun takeBufferMessages(action: (List<LiveMessage.ChatMessage>) -> Unit) {
        val taken = synchronized(lock) {
            buffer.toList().also { buffer.clear() }
        }
        if (taken.isNotEmpty()) action(taken)
    }

    fun reloadBuffer() {
        synchronized(lock) {
            buffer.clear()
            buffer.addAll(messages)
        }
    }

    /** How many lines wait in the buffer. */
    fun getMessageCount(): Int = synchronized(lock) { buffer.size }

    companion object {
        const val MAX_MESSAGES = 200
    }
}

/** The world channel's chat, shared by every live session. */
object WorldChatCache : LiveChatCache()
