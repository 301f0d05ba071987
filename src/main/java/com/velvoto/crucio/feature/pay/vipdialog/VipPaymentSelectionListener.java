/*
 * Handles a tap on a VIP product row by receiving the row position and its SvipProductBean. When
 * the position differs from the adapter's selectedIndex, it stores the new position and asks the
 * adapter to refresh the new and the previous rows. The adapter's selectedIndex is the state it
 * shares with the adapter, and changeSelected runs as a suspend call inside adapter.launch.
 */
package com.velvoto.crucio.feature.pay.vipdialog;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.SvipProductBean;

public final class VipPaymentSelectionListener implements kotlin.jvm.functions.Function2 {
    public final VipPaymentAdapter adapter;

    public VipPaymentSelectionListener(final VipPaymentAdapter vipPaymentAdapter) {
        this.adapter = vipPaymentAdapter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        final java.lang.Integer index = (Integer) obj;
        int intValue = index;
        SvipProductBean svipProductBean = (SvipProductBean) obj2;
        final VipPaymentAdapter adapter = this.adapter;
        final java.lang.Integer selectedIndex = adapter.selectedIndex;
        // A null selection means nothing is chosen yet, so any tap counts as a change; e.g. with 2
        // selected, tapping 5 refreshes rows 5 and 2, while tapping 2 again skips all work.
        if (selectedIndex == null || intValue != selectedIndex.intValue()) {
            // The old value must be read before selectedIndex is overwritten on the next line, or
            // the previous row would never be refreshed.
            final java.lang.Integer previousIndex = adapter.selectedIndex;
            adapter.selectedIndex = index;
            // Both the new and the previous position need to be refreshed.
            Set<Integer> changedIndexes = new LinkedHashSet<>();
            changedIndexes.add(index);
            if (previousIndex != null) {
                changedIndexes.add(previousIndex);
            }
            // Rebinds both positions through the adapter's suspend changeSelected.
            adapter.launch(new Function1<Continuation<? super Unit>, Object>() {
                @Override
                public Object invoke(Continuation<? super Unit> continuation) {
                    return adapter.changeSelected(changedIndexes, svipProductBean, continuation);
                }
            });
        }

        // Unit is returned whether or not the selection changed.
        return Unit.INSTANCE;
    }
}
