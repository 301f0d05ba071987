package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_game.detail.AiGameSimpleDetailDialog
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.reader.component.AiGameReaderToolbarComponent
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameReaderMoreDialog

/**
 * The game reader toolbar's buttons: 0 close, 1 title (the game's short detail), 2 buy AI chat
 * cards, 3 like, 4 more. The component only holds a marker callback, so the reader is found from
 * the tapped view. The title, card and more buttons do nothing until the game data is loaded.
 */
class AiGameToolbarClickListener(
    private val component: AiGameReaderToolbarComponent,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = FragmentManager.findFragment<AiGameReaderFragment>(view)
        val repository = fragment.viewModel.repository
        when (kind) {
            0 -> fragment.requireActivity().finish()
            1 -> if (repository.isInitialized()) {
                DialogUtil.showDialog(AiGameSimpleDetailDialog(), AiGameSimpleDetailDialog::class.java, fragment.parentFragmentManager)
            }
            // Scene 3 is the AI interactive story's card purchase (the same scene the chat dialogs
            // open for an interactive story), with the game's character and story.
            2 -> if (repository.isInitialized()) {
                DialogUtil.showDialog(
                    AiChatCardPaymentDialog.newInstanceWithUuids(3, repository.bundleUuid, repository.gameState.ugcExt.uuid),
                    AiChatCardPaymentDialog::class.java,
                    fragment.parentFragmentManager
                )
            }
            3 -> fragment.viewModel.toggleLike()
            else -> if (repository.isInitialized()) {
                DialogUtil.showDialog(AiGameReaderMoreDialog(), AiGameReaderMoreDialog::class.java, fragment.parentFragmentManager)
            }
        }
    }
}
