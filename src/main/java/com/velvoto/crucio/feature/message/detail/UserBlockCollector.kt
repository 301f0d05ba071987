/*
 * Handles the user returned by a successful block request: adds it to GlobalUserUpdateViewModel,
 * then shows the block_success toast; a single shared object serves every request.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean
import unnamed.ToastHelper

// 辅助类：处理拉黑成功
internal object UserBlockCollector : FlowCollector<CharacterBean> {
    override suspend fun emit(value: CharacterBean) {
        onBlockSuccess(value)
    }

    private suspend fun onBlockSuccess(user: CharacterBean) {
        GlobalUserUpdateViewModel.add(user)
        ToastHelper.showSuccess(R.string.block_success)
    }
}
