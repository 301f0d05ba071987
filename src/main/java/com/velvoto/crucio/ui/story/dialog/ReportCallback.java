/*
 * Handles the server reply to a bug report: a failure shows the server's message as a toast, and a
 * success shows the fixed success string and dismisses the DialogReportBugDialog it was built
 * with.
 */
package com.velvoto.crucio.ui.story.dialog;

import androidx.lifecycle.Lifecycle;

import com.velvoto.crucio.R;
import com.velvoto.crucio.network.ApiException;
import com.velvoto.crucio.network.callback.ApiCallback;
import unnamed.ToastUtils;

final class ReportCallback extends ApiCallback {
    final DialogReportBugDialog dialog;

    ReportCallback(DialogReportBugDialog dialog, Lifecycle lifecycle) {
        super(lifecycle);
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(ApiException e) {
        ToastUtils.show(e.getMsg());
    }

    @Override
    public final void onSuccess(Object o) {
        ToastUtils.showRes(R.string.report_dialog_success);
        dialog.dismiss();
    }
}
