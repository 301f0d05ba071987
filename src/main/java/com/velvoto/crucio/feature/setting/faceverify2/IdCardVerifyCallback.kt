package com.velvoto.crucio.feature.setting.faceverify2

import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMResponse

class IdCardVerifyCallback(
    private val fragment: AccountFaceVerify2IDCardFragment,
    private val token: String,
    private val name: String,
    private val idNumber: String,
) : ZIMCallback {
    /**
     * Always returns true whatever the outcome. Follow-up processing runs only when the view
     * model's handleResponse returns false.
     */
    override fun response(response: ZIMResponse): Boolean {
        if (!fragment.viewModel.handleResponse(response)) {
            // The token is the certify id the SDK verified; the lookup runs in the view's
            // lifecycle scope, so it is dropped if the fragment view is already gone.
            fragment.processResponse(token, name, idNumber)
        }
        return true
    }
}
