package li.etc.wrapper.weixin

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

object WeixinEvents {
    sealed class AuthResult {
        data class Success(val code: String) : AuthResult()
        data object Cancel : AuthResult()
        data class Error(val errorCode: Int) : AuthResult()
    }

    sealed class PayResult {
        data object Success : PayResult()
        data object Cancel : PayResult()
        data class Error(val errorCode: Int) : PayResult()
    }

    // Use private mutable shared flows for sending events
    private val mutableAuthEvents = MutableSharedFlow<AuthResult>()
    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, so a
     * collector must subscribe before the request is sent.
     */
    private val mutablePayEvents = MutableSharedFlow<PayResult>()

    // Expose immutable shared flows for collecting events
    val authEvents: SharedFlow<AuthResult> get() = mutableAuthEvents
    val payEvents: SharedFlow<PayResult> get() = mutablePayEvents

    // Post an auth response as an AuthResult event
    fun sendAuth(baseResp: BaseResp) {
        // Emitting suspends until every current collector has taken the event, so it runs in a
        // coroutine and the caller returns at once.
        AppScope.scope.launch {
            val result = when (baseResp.errCode) {
                // Only ERR_OK casts to SendAuth.Resp; any other response type here throws inside
                // the coroutine and no event is emitted.
                BaseResp.ErrCode.ERR_OK -> {
                    // Cast to the specific response type before accessing the code
                    AuthResult.Success((baseResp as SendAuth.Resp).code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> AuthResult.Cancel
                else -> AuthResult.Error(baseResp.errCode)
            }
            mutableAuthEvents.emit(result)
        }
    }

    // Post a pay response as a PayResult event
    fun sendPay(baseResp: BaseResp) {
        AppScope.scope.launch {
            val result = when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayResult.Success
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayResult.Cancel
                else -> PayResult.Error(baseResp.errCode)
            }
            mutablePayEvents.emit(result)
        }
    }
}
