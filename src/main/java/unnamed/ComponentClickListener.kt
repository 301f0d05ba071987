package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameMissionDetailDialog
import com.velvoto.crucio.feature.contribute.component.ContributeSubmitStoryCardComponent

/**
 * Clicks on a component's views: 0 is the game reader's mission row (opens the mission detail
 * dialog over the reader), 10 the contribute screen's story card (runs the card's click action).
 */
class ComponentClickListener(
    private val component: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = FragmentManager.findFragment<AiGameReaderFragment>(view)
                DialogUtil.showDialog(AiGameMissionDetailDialog(), AiGameMissionDetailDialog::class.java, fragment.parentFragmentManager)
            }
            10 -> (component as ContributeSubmitStoryCardComponent).clickListener()
        }
    }
}
