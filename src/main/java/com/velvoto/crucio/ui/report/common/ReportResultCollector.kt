/*
 * Collects the Unit emitted when a report submission succeeds, then dismisses the loading dialog
 * in the view's child fragment manager, shows a success toast and finishes the view.
 */
package com.velvoto.crucio.ui.report.common

import com.velvoto.crucio.R
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils

class ReportResultCollector(private val view: ReportView) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onReportSuccess(value)
    }

    private fun onReportSuccess(unit: Unit) {
        LoadingDialogFragment.dismiss(view.getChildFragmentManager())
        ToastUtils.showRes(R.string.report_submit_success)
        view.finish()
    }
}
