/*
 * Sends WeChat Open SDK requests through the inherited api: opening an entrust web page for a
 * pre-entrust id, and a pay request filled from the given params. Each returns true only once the
 * request is handed to sendReq, and false when the manager is unavailable or api, or the pay
 * params, are null.
 */
package wallet

import li.etc.wrapper.weixin.WeixinApiManager
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import java.util.HashMap
import unnamed.WeixinApiParamsEntity as WeChatPayParams

class WeChatApi : WeixinApiManager() {

    fun openEntrustWeb(preEntrustWebId: String): Boolean {
        if (isAvailable() && api != null) {
            val map: HashMap<String, String> = HashMap()
            map["pre_entrustweb_id"] = preEntrustWebId

            val request = WXOpenBusinessWebview.Req()
            request.businessType = 12
            request.queryInfo = map

            api?.sendReq(request)

            return true
        }
        return false
    }

    fun sendPayRequest(apiParams: WeChatPayParams?): Boolean {
        if (isAvailable() && api != null && apiParams != null) {
            val req = PayReq()
            req.appId = "YOUR_WECHAT_APP_ID"
            req.partnerId = apiParams.partnerid
            req.prepayId = apiParams.prepayid
            req.packageValue = "Sign=WXPay"
            req.nonceStr = apiParams.noncestr
            req.timeStamp = apiParams.timestamp
            req.sign = apiParams.sign
            // The sendReq result is not checked, so true means the request was sent, not that
            // payment went through.
            api?.sendReq(req)
            return true
        }
        return false
    }
}
