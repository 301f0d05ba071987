/*
 * Turns Douyin share responses into ShareResult values and broadcasts them to whoever collects
 * shareEvent.
 */
package li.etc.douyinsdkwrapper

import com.bytedance.sdk.open.aweme.common.model.BaseResp
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import scope.AppScope
import unnamed.AppScope

/**
 * 抖音回调事件封装
 */
internal object DouyinEvents {
    sealed class ShareResult {
        object Success : ShareResult()
        data class Error(val errorMessage: String) : ShareResult()
    }

    /**
     * A default MutableSharedFlow has no replay, so a result sent while nothing collects is lost.
     */
    private val shareEventFlow = MutableSharedFlow<ShareResult>()

    /**
     * 分享结果订阅
     */
    val shareEvent: SharedFlow<ShareResult>
        get() = shareEventFlow

    fun sendShare(resp: BaseResp) {
        AppScope.launch {
            // Error code 0 maps to Success, and any other code becomes Error with the text from
            // DouyinErrorMessage.
            val result = when (resp.errorCode) {
                0 -> ShareResult.Success
                else -> ShareResult.Error(DouyinErrorMessage.of(resp.errorCode))
            }

            shareEventFlow.emit(result)
        }
    }
}
