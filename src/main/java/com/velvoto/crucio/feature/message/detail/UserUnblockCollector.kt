/*
 * Handles the user returned by a successful unblock request: adds it to GlobalUserUpdateViewModel,
 * then shows the unblock string as a success toast; one shared object serves every request.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean
import unnamed.ToastHelper

// 辅助类：处理取消拉黑成功
internal object UserUnblockCollector : FlowCollector<CharacterBean> {
    override suspend fun emit(value: CharacterBean) {
        onUnblockSuccess(value)
    }

    private suspend fun onUnblockSuccess(user: CharacterBean) {
        GlobalUserUpdateViewModel.add(user)
        ToastHelper.showSuccess(R.string.unblock)
    }
}
