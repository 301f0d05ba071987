package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailBottomBarComponent

/**
 * The AI IF detail page's bottom bar clicks; type 0 is the subscribe button, any other type the done
 * button, which goes back to the reader as the detail page's back press does.
 */
class BottomBarClickListener(
    private val component: AIIFDetailBottomBarComponent,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = (component.callback as AIIFDetailFragment.BottomBarCallback).fragment
        when (type) {
            0 -> fragment.viewModel.collectionToggleSubscribe()
            else -> fragment.viewModel.displayState(ViewState.Reader())
        }
    }
}
