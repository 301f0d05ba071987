package com.velvoto.crucio.feature.setting.faceverify2

import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMResponse

class StandaloneVerifyCallback(private val fragment: AccountFaceVerify2StandaloneFragment, private val token: String) :
    ZIMCallback {
    /**
     * Always returns true. The result lookup (processResponse) runs only when handleResponse returns
     * false.
     */
    override fun response(response: ZIMResponse): Boolean {
        if (!fragment.viewModel.handleResponse(response)) {
            fragment.processResponse(token)
        }
        return true
    }
}
