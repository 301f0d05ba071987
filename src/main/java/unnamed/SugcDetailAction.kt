/*
 * Runs one of seven actions against a detail activity, chosen by a byte label fixed at
 * construction: building the toolbar or header component, creating a callback, reporting whether
 * detail data is still missing, loading data, or launching one of two result launchers, with the
 * action's result returned to the caller.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.crucio.feature.ugc_short.detail.component.SugcDetailHeaderComponent
import com.velvoto.crucio.feature.ugc_short.detail.component.SugcDetailToolbarComponent

class SugcDetailAction(
    private val activity: SugcDetailActivity,
    private val label: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any label outside 0 to 5, negatives included, falls through to the image-only media
        // picker.
        return when (label.toInt()) {
            0 -> {
                SugcDetailToolbarComponent(activity.ToolbarCallback())
            }

            1 -> {
                SugcDetailHeaderComponent(activity.HeaderCallback())
            }

            2 -> {
                activity.Callback()
            }

            3 -> {
                activity.detail == null
            }

            4 -> {
                activity.loadData()
            }

            5 -> {
                activity.launcher.launch(Unit)
            }

            else -> {
                activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }
}
