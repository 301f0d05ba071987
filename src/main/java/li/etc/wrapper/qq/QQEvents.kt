/*
 * Carries QQ auth and pay results from SDK callbacks to whoever collects authFlow or payFlow. Each
 * send launches a coroutine on AppDispatchers to emit, so callers such as SDK listeners never
 * suspend.
 */
package li.etc.wrapper.qq

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope as AppDispatchers
import com.tencent.mobileqq.openpay.data.base.BaseResponse as PayResponse
import com.tencent.mobileqq.openpay.data.pay.PayResponse as PayResponseStatus

/**
 * 消息传递
 */
object QQEvents {

    // 鉴权
    sealed class AuthEvent {
        data class Success(val token: String, val openId: String, val expiresIn: Long) : AuthEvent()

        data class Error(val message: String) : AuthEvent()

        data object Cancel : AuthEvent()
    }

    // 支付
    sealed class PayEvent {
        data object Success : PayEvent()

        data object Error : PayEvent()
    }

    // 鉴权
    private val authEvents = MutableSharedFlow<AuthEvent>()

    val authFlow: SharedFlow<AuthEvent> get() = authEvents

    // 支付
    private val payEvents = MutableSharedFlow<PayEvent>()

    val payFlow: SharedFlow<PayEvent> get() = payEvents

    fun sendAuth(authInfo: AuthEvent) {
        AppDispatchers.launch { authEvents.emit(authInfo) }
    }

    fun sendPay(response: PayResponse) {
        AppDispatchers.launch {
            // Only a PayResponse whose isSuccess is true becomes Success. Any other response type
            // counts as Error.
            payEvents.emit(if (response is PayResponseStatus && response.isSuccess()) PayEvent.Success else PayEvent.Error)
        }
    }
}
