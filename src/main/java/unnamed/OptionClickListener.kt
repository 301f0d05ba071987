package unnamed

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * The item-click lambda of a reader's small lists (intro avatars, option rows), forwarding the
 * tapped item to the reader listener. Kind 0: for the quest reader the item is a character (its
 * details open), for the game reader an option (it is chosen). A null listener makes the click a
 * no-op.
 */
class OptionClickListener(
    private val listener: Any?,
    private val kind: Number,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind.toInt()) {
            0 -> when (listener) {
                is ZalreViaReaderFragment.Listener -> listener.onCharacterClick(item as CharacterBean)
                is AiGameReaderFragment.ReaderListener -> listener.optionClick(item as UgcDialogOption)
            }
        }
    }
}
