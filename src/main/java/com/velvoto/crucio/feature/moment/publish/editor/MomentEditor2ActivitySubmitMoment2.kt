package com.velvoto.crucio.feature.moment.publish.editor

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils

// 提交动态数据
fun MomentEditor2Activity.submitMoment(): Job {
    // The loading dialog shows before the request. The request runs on IO while collection stays
    // on the main thread. On an API error the dialog closes, a toast shows and the editor stays
    // open. The returned job is active until the request is answered.
    return lifecycleScope.launch {
        LoadingDialogFragment.create().show(supportFragmentManager)
        repository.newMomentRequest()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                ToastUtils.showToast(it)
            }
            .collect(SubmitResultCollector(this@submitMoment))
    }
}
