package wallet

import li.etc.wrapper.qq.QQPayChecker
import model.payment.PaymentApiParams

class QWalletApi : QQPayChecker() {

    /**
     * Returns true only when a request was handed to the API. It is false if the API is missing,
     * pay is unavailable, or request.a() rejects the request.
     */
    fun sendApiRequest(apiParams: PaymentApiParams): Boolean {
        if (api != null && isPayAvailable()) {
            // One timestamp fills both e (as a string) and k, so the two always match.
            val currentTimeMillis = System.currentTimeMillis()
            val request = kh.a_2()
            request.a = "YOUR_QQ_APP_ID"
            request.f = "qwalletYOUR_QQ_APP_ID"
            request.e = currentTimeMillis.toString()
            request.k = currentTimeMillis

            request.i = apiParams.tokenId
            request.g = apiParams.pubAcc
            request.h = apiParams.pubAccHint
            request.j = apiParams.nonce
            request.l = apiParams.bargainorId
            request.n = apiParams.sig
            request.m = "HMAC-SHA1"

            if (request.a()) {
                api?.c(request)
                return true
            }
        }
        return false
    }
}
