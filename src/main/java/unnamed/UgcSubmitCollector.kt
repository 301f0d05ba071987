package unnamed

import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import kotlinx.coroutines.flow.FlowCollector

class UgcSubmitCollector(private val activity: UgcSubmitActivity2) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Set the expediting flag before changing the step so the step-3 submit already sees it.
        activity.repository.withExpediting = true
        activity.viewModel.submitState.value = 3
    }
}
