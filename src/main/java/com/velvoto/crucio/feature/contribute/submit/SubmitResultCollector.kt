/*
 * For each value the submission flow emits, shows a success toast, sets RESULT_OK on the host
 * activity and finishes it, ending the screen with a success result.
 */
package com.velvoto.crucio.feature.contribute.submit

import android.app.Activity
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils

internal class SubmitResultCollector(private val fragment: ContributeSubmitFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        ToastUtils.showToastFromResource(R.string.contribute_submit_success_tip)
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.requireActivity().finish()
    }
}
