/*
 * Detects a press held still for at least 1.5 seconds, reports it through the callback's
 * onTrigger, and drives the container's long-press state along the way. ACTION_DOWN records the
 * time and position and calls stopLongPress. A move of 10 dp or more on either axis marks the
 * gesture as moved and calls startLongPress. ACTION_UP then compares the elapsed time. The fields
 * carry one gesture's state between events, so they only make sense when events arrive in DOWN,
 * MOVE, UP order.
 */
package com.lorradex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.guide.InteractViewContainer;
import com.lorradex.guide.TouchCallback;
import unnamed.DisplayUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

@Metadata2(value = {0, 1, 884, 32})
public class LongPressTouchListener implements View.OnTouchListener {
    public InteractViewContainer container;
    public TouchCallback callback;
    public float startX; // 按下时的X坐标
    public float startY; // 按下时的Y坐标
    public boolean hasMoved; // 是否发生移动
    public long downTime;

    public LongPressTouchListener(InteractViewContainer container,TouchCallback callback) {
        this.container = container;
        this.callback = callback;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时间和坐标
                downTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                hasMoved = false;
                // Each new press first stops the container's long-press state. It starts again
                // either when the touch drifts past the threshold or when a still lift comes
                // before 1.5 seconds.
                container.stopLongPress();
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算移动距离
                float currentX = event.getX();
                float currentY = event.getY();
                // Each axis is compared on its own, so drift along one axis alone is enough to
                // count as a move.
                if (Math.abs(currentX - startX) >= DisplayUtil.dpToPx(AppContext.getContext(), 10.0F) ||
                        Math.abs(currentY - startY) >= DisplayUtil.dpToPx(AppContext.getContext(), 10.0F)) {
                    // hasMoved is cleared on each ACTION_DOWN. After a drifting gesture, that
                    // gesture's ACTION_UP returns false before the time check.
                    hasMoved = true;
                    container.startLongPress();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (hasMoved){
                    return false;
                }else {
                    // 检查是否满足长按条件
                    long targetTime = System.currentTimeMillis();
                    // Example: a still press lifted 1600 ms after ACTION_DOWN triggers and returns
                    // true. One lifted at 1400 ms falls through to startLongPress below and still
                    // returns true at the end.
                    if ((targetTime - downTime) >= 1500) { // 1.5秒

                        if (callback != null) {
                            callback.onTrigger();
                        }
                        return true; // 消费事件，防止后续点击
                    }
                }
                // Reached only by a still lift that came too early, so the container's long-press
                // state is started again.
                container.startLongPress();

                break;
            default:
                break;
        }
        return true; // 消费所有相关事件
    }
}
