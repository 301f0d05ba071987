package com.velvoto.crucio.feature.index2.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ShowToastKt;
import unnamed.ToastUtils;

/**
 * Fragment-free message handler. Id 0 routes to the category page and any other id to the
 * subscribe page.
 */
public final class Index2UnsubscribeOfflineFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;

    public Index2UnsubscribeOfflineFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-String argument fails whatever the id.
        String str = (String) obj;
        switch (this.id) {
            case 0:
                // The category page's unsubscribe failed: its message is shown as a toast.
                ShowToastKt.showToast(str);
                return Unit.INSTANCE;
            default:
                // The subscribe page's unsubscribe failed: its message is shown as a toast.
                ToastUtils.showToast(str);
                return Unit.INSTANCE;
        }
    }
}
