package com.velvoto.crucio.feature.setting.faceverify2

import androidx.lifecycle.lifecycleScope
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMResponse
import kotlinx.coroutines.launch

class StandaloneVerifyCallback(private val fragment: AccountFaceVerify2StandaloneFragment, private val token: String) :
    ZIMCallback {
    /**
     * Always returns true. ProcessResponseCoroutine runs only when handleResponse returns false,
     * in the view lifecycle scope.
     */
    override fun response(response: ZIMResponse): Boolean {
        if (!fragment.viewModel.handleResponse(response)) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = ProcessResponseCoroutine(token, fragment),
            )
        }
        return true
    }
}
