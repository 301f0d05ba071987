/*
 * Handles a click on one donor's entry. It posts a ProfileEvent carrying that donor's uuid on the
 * default EventBus, then reports the click to ViewOnClickListenerAspectj. The static join point is
 * built once when the class loads. Each click wraps it with this listener and the clicked view.
 */
package com.velvoto.crucio.view.widget;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.velvoto.crucio.bean.DonorUser;
import com.velvoto.crucio.events.ProfileEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class TopThreeDonorsView$1 implements View.OnClickListener {
    final TopThreeDonorsView view;
    final DonorUser donorUser;

    public TopThreeDonorsView$1(TopThreeDonorsView view, DonorUser donorUser) {
        this.view = view;
        this.donorUser = donorUser;
    }

    private static final JoinPoint.StaticPart onClickJoinPoint;

    // Join point used by the click-tracking aspect
    static {
        Factory factory = new Factory("TopThreeDonorsView.java", TopThreeDonorsView$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velvoto.crucio.view.widget.TopThreeDonorsView$1", "android.view.View", "v", "", "void"), 107);
    }

    @Override
    public void onClick(View v) {
        // The join point is built before the work so the finally block can report it even if
        // posting fails.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // A null donorUser throws here, and the click is still reported.
            ProfileEvent event = new ProfileEvent(donorUser.getUuid());
            EventBus.getDefault().post(event);
        } finally {
            // Inside finally, so the click is tracked whether or not posting throws; any exception
            // still propagates.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
