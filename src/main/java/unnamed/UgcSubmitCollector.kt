package unnamed

import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import kotlinx.coroutines.flow.FlowCollector

class UgcSubmitCollector(private val activity: UgcSubmitActivity2) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Set submitted before changing status so observers of status already see it.
        activity.submitViewModel().submitted = true
        activity.statusViewModel().status.value = 3
    }
}
