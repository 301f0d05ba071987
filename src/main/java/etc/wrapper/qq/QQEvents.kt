/*
 * Turns QQ login and pay callbacks into typed results and publishes them on two shared flows,
 * which collectors read through read-only views. Each send launches a coroutine on AppScope, so
 * emitting happens asynchronously and the caller never suspends.
 */
package etc.wrapper.qq

import com.tencent.mobileqq.openpay.data.base.BaseResponse as PayResponse
import com.tencent.mobileqq.openpay.data.pay.PayResponse as PayResponseSuccess
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

object QQEvents {
    sealed class AuthResult {
        data class Success(
            val token: String,
            val openId: String,
            val expiresIn: Long
        ) : AuthResult()

        data object Cancel : AuthResult()
        data class Error(val message: String) : AuthResult()
    }

    sealed class PayResult {
        data object Success : PayResult()
        data object Error : PayResult()
    }

    /**
     * These flows have no replay: a result emitted while no collector is subscribed is not
     * delivered to later subscribers.
     */
    private val authFlow = MutableSharedFlow<AuthResult>()
    private val payFlow = MutableSharedFlow<PayResult>()

    val authEvents: SharedFlow<AuthResult>
        get() = authFlow
    val payEvents: SharedFlow<PayResult>
        get() = payFlow

    fun sendAuth(authInfo: AuthResult) {
        AppScope.launch {
            authFlow.emit(authInfo)
        }
    }
    fun sendPay(response: PayResponse) {
        AppScope.launch {
            payFlow.emit(
                if (response is PayResponseSuccess && response.isSuccess()) {
                    PayResult.Success
                } else {
                    PayResult.Error
                }
            )
        }
    }
}
