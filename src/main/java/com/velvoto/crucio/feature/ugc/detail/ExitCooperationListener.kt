/*
 * Dialog click handler whose behavior depends only on actionType: 0 launches toggleProfitLock with
 * the detail view model inside its viewModelScope, and any other value calls requestQuitCowriting
 * directly.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import kotlinx.coroutines.launch

class ExitCooperationListener(
    private val activity: BaseUgcDetailActivity,
    private val actionType: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType.toInt()) {
            0 -> activity.detailViewModel.let { vm -> vm.viewModelScope.launch { toggleProfitLock(vm) } }
            else -> activity.detailViewModel.requestQuitCowriting()
        }
    }
}
