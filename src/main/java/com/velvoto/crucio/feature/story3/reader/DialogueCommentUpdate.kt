package com.velvoto.crucio.feature.story3.reader

import unnamed.ChatMessage
import unnamed.DialogBean
import unnamed.ReaderBlock

/**
 * The transform behind [DialogueCommentUpdater]: a Dialogue block gets the updated [DialogBean]
 * (so its comment count follows the update); any other block comes back unchanged.
 */
object DialogueCommentUpdate {
    @JvmStatic
    fun updateBlock(dialog: DialogBean, block: ReaderBlock): ReaderBlock {
        if (block !is ReaderBlock.Dialogue) return block
        val model = when (val message = block.model) {
            is ChatMessage.Text -> message.copy(dialog = dialog)
            is ChatMessage.Audio -> message.copy(dialog = dialog)
            is ChatMessage.AudioClip -> message.copy(dialog = dialog)
            is ChatMessage.Image -> message.copy(dialog = dialog)
            is ChatMessage.RedPacket -> message.copy(dialog = dialog)
        }
        return block.copy(model = model)
    }
}
