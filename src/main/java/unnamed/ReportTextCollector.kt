package unnamed

import com.velvoto.crucio.feature.report.common.Report2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Skipping equal text avoids calling setText, which would move the cursor and re-trigger text
 * watchers that feed this flow.
 */
internal class ReportTextCollector(val fragment: Report2Fragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only replace the text when it differs from what is already shown
        if (fragment.binding.editText.text.toString() != value) {
            fragment.binding.editText.setText(value)
        }
    }
}
