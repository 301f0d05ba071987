/*
 * Runs the fragment's websocket preparation first, then its check-or-register step, as one
 * no-argument action.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

class AugcCharacterManagerRegisterAction(private val fragment: AugcCharacterManagerFragment): () -> Unit {
    override fun invoke() {
        fragment.prepareWebsocketCheck()

        // 检查是否已经链接上
        fragment.checkOrRegisterWebsocket()
    }
}
