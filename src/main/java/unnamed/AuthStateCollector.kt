package unnamed

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI reader's account: when the signed-in user changes (e.g. a login started from the payment
 * card), the story is loaded again, so the reader shows that user's state and the payment card
 * resumes a payment that waited for the login (AIIFReaderPaymentComponent.display). The first
 * emission, the user when the page opens, is only recorded.
 */
class AuthStateCollector(private val fragment: AIIFReaderFragment) : FlowCollector<UserBean?> {
    private var initialized = false
    private var lastUuid: String? = null

    override suspend fun emit(value: UserBean?) {
        val uuid = value?.uuid
        if (!initialized) {
            initialized = true
            lastUuid = uuid
            return
        }
        if (uuid == lastUuid) return
        lastUuid = uuid
        fragment.viewModel.fetchFullData()
    }
}
