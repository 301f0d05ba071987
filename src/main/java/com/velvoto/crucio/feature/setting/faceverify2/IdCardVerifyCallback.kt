package com.velvoto.crucio.feature.setting.faceverify2

import androidx.lifecycle.lifecycleScope
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMResponse
import kotlinx.coroutines.launch

class IdCardVerifyCallback(
    private val fragment: AccountFaceVerify2IDCardFragment,
    private val name: String,
    private val idNumber: String,
    private val token: String,
) : ZIMCallback {
    /**
     * Always returns true whatever the outcome. Follow-up processing runs only when the view
     * model's handleResponse returns false.
     */
    override fun response(response: ZIMResponse): Boolean {
        if (!fragment.viewModel.handleResponse(response)) {
            // Launched in the view lifecycle scope, so it is dropped if the fragment view is
            // already gone.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = IdCardProcessResponseCoroutine(name, fragment, idNumber, token),
            )
        }
        return true
    }
}
