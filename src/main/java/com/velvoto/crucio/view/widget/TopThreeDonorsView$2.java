/*
 * Handles a click by passing one FollowUser to the owning TopThreeDonorsView's follow button, then
 * reports the click to ViewOnClickListenerAspectj. It relies on followButton being set, which
 * initView does in every TopThreeDonorsView constructor.
 */
package com.velvoto.crucio.view.widget;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.velvoto.crucio.bean.FollowUser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopThreeDonorsView$2 implements View.OnClickListener {
    final TopThreeDonorsView view;
    final FollowUser followUser;

    public TopThreeDonorsView$2(TopThreeDonorsView view, FollowUser followUser) {
        this.view = view;
        this.followUser = followUser;
    }

    private static final JoinPoint.StaticPart onClickJoinPoint;

    // Join point used by the click-tracking aspect
    static {
        Factory factory = new Factory("TopThreeDonorsView.java", TopThreeDonorsView$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velvoto.crucio.view.widget.TopThreeDonorsView$2", "android.view.View", "v", "", "void"), 116);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // followButton is read at click time, not captured at construction, so the button the
            // view holds then receives the call.
            view.followButton.handleFollowClick(followUser);
        } finally {
            // Inside finally, so the click is tracked even if the follow handling throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
