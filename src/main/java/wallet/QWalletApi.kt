package wallet

import com.tencent.mobileqq.openpay.data.pay.PayApi
import li.etc.wrapper.qq.QQPayChecker
import model.payment.PaymentApiParams

class QWalletApi : QQPayChecker() {

    /**
     * Returns true only when a request was handed to the API. It is false if the API is missing,
     * pay is unavailable, or request.checkParams() rejects the request.
     */
    fun sendApiRequest(apiParams: PaymentApiParams): Boolean {
        if (api != null && isPayAvailable()) {
            // One timestamp fills both serialNumber (as a string) and timeStamp, so the two always match.
            val currentTimeMillis = System.currentTimeMillis()
            val request = PayApi()
            request.appId = "YOUR_QQ_APP_ID"
            request.callbackScheme = "qwalletYOUR_QQ_APP_ID"
            request.serialNumber = currentTimeMillis.toString()
            request.timeStamp = currentTimeMillis

            request.tokenId = apiParams.tokenId
            request.pubAcc = apiParams.pubAcc
            request.pubAccHint = apiParams.pubAccHint
            request.nonce = apiParams.nonce
            request.bargainorId = apiParams.bargainorId
            request.sig = apiParams.sig
            request.sigType = "HMAC-SHA1"

            if (request.checkParams()) {
                api?.execApi(request)
                return true
            }
        }
        return false
    }
}
