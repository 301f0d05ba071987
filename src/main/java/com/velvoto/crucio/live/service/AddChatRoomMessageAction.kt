/*
 * Wraps one chat message so a single suspend call hands it to the repository as a room message.
 */
package com.velvoto.crucio.live.service

import livemessage.LiveMessage

class AddChatRoomMessageAction(
    private val repository: LiveManagerRepository,
    private val message: LiveMessage.ChatMessage
) {
    suspend operator fun invoke() {
        repository.addRoomMessage(message)
    }
}
