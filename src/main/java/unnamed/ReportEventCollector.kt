package unnamed

import com.velvoto.crucio.feature.report.common.Report2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The report was sent: shows the success message and closes the report screen.
 */
class ReportEventCollector(private val fragment: Report2Fragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtils.showToast(value)
        fragment.requireActivity().finish()
    }
}
