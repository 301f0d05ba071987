/*
 * Maps SimpleAudioPlayer states onto a smaller three-state set for comment audio, with each
 * constant carrying a fixed integer.
 */
package com.velvoto.crucio.feature.comment2.domain

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

enum class CommentAudioState(val value: Int) {
    IDLE(0),
    Loading(1),
    Playing(2),
    ;

    companion object {

        fun SimpleAudioPlayer.State.toCommentAudioState(): CommentAudioState {
            return when (this) {
                SimpleAudioPlayer.State.IDLE -> IDLE
                // Completed and Error both become IDLE, so callers cannot tell finished or failed
                // playback from playback that never started.
                SimpleAudioPlayer.State.Completed -> IDLE
                SimpleAudioPlayer.State.Error -> IDLE
                SimpleAudioPlayer.State.Loading -> Loading
                SimpleAudioPlayer.State.Playing -> Playing
            }
        }
    }
}
