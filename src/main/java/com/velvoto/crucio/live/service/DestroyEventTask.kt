/*
 * Signals a destroy event by emitting Unit into the shared LiveManager event flow.
 */
package com.velvoto.crucio.live.service

class DestroyEventTask {
    suspend operator fun invoke() {
        LiveManager.eventFlow.emit(Unit)
    }
}
