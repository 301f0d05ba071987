/*
 * Calls onTrigger on a lift when the touch stayed within defaultSlop px of the press point on both
 * axes. A move beyond the slop sets moved, which makes the next lift return false. The lift point
 * itself is also checked against the slop.
 */
package com.lorradex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.guide.TouchCallback;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 884, 3})
public class TapTouchListener implements View.OnTouchListener {
    public TouchCallback callback;
    public boolean moved;
    public float downX, downY;

    // Static, so changing it affects every instance. It is compared in raw px, per axis.
    public static int defaultSlop=10; // 默认滑动阈值（单位：px，可根据设备分辨率调整）


    public TapTouchListener(TouchCallback callback) {
        this.callback = callback;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 若滑动距离超过阈值，标记为"移动"
                float moveX = event.getX();
                float moveY = event.getY();
                if (Math.abs(moveX - downX) >= defaultSlop || Math.abs(moveY - downY) >= defaultSlop) {
                    moved = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // moved is not reset on ACTION_DOWN. It is cleared here, on a lift that ends too
                // far away, and on cancel.
                if (moved){
                    // 已移动，重置并跳过
                    moved=false;
                    return false;
                }
                float upX = event.getX();
                float upY = event.getY();
                // 若滑动距离超过阈值，则不触发回调
                if (Math.abs(upX - downX) >= defaultSlop || Math.abs(upY - downY) >= defaultSlop) {
                    moved=false;

                }else {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                }
            // ACTION_UP has no break and falls into this case, so moved is also cleared after
            // every lift that gets this far.
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }
        return true; // 消费所有相关事件
    }
}
