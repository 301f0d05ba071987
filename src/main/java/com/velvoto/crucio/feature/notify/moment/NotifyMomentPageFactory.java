/*
 * Zero-argument factory whose result depends on type. With 0, target is taken as a
 * NotifyMomentPageFragment and handed to NotifyMomentPageFragment$initViewModels$2.create. With
 * any other value, target is taken as a NotifyMomentViewModel and a new NotifyMomentPagingSource
 * is built for its accountUuid.
 */
package com.velvoto.crucio.feature.notify.moment;

import com.velvoto.crucio.feature.moment.paging.NotifyMomentPagingSource;

import kotlin.jvm.functions.Function0;

public final class NotifyMomentPageFactory implements Function0 {
    public final byte type;
    /**
     * Its class must match type, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public NotifyMomentPageFactory(Object obj, byte type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return NotifyMomentPageFragment$initViewModels$2.create((NotifyMomentPageFragment) this.target);
            default:
                NotifyMomentViewModel notifyMomentViewModel = (NotifyMomentViewModel) this.target;
                int pageSize = NotifyMomentViewModel.InternalSkyPager.pageSize;
                // Each call returns a new paging source, and the suspend lambda captures the view
                // model.
                return new NotifyMomentPagingSource(notifyMomentViewModel.accountUuid, new NotifyMomentViewModel$InternalSkyPager$1$1(notifyMomentViewModel, null));
        }
    }
}
