package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.story.story.StoryDelegatePresenter

/**
 * The reader's fragment results that end in an unlock; `kind` names the request key it is registered for.
 */
class PresenterFragmentResultListener(
    private val presenter: StoryDelegatePresenter,
    private val kind: Byte,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind.toInt()) {
            // "VipPaymentDialog.Key": a VIP bought from the reader reloads the unlock state (as the ui reader's presenter).
            0 -> presenter.viewModel.unlockStoryRefresh()
            // "StoryBlockCards.Key": block cards used on the lock reload it too (StoryBlockResultListener's lock mode).
            else -> presenter.viewModel.unlockStoryRefresh()
        }
    }
}
