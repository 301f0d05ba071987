/*
 * Decides on each lift whether to call onTrigger for an upward swipe or a tap. Moves record the
 * latest position and update two flags: hasSwiped is set by vertical drift over 10 px, and isTap
 * is cleared by drift over 8 px on either axis. With a dynamic config, the lift point is tested
 * with isSlideTriggered in direction up. In legacy mode the last move position is measured against
 * minSwipeDistance dp, and when tapOnly is false any lift that counts as a swipe or a tap
 * triggers.
 */
package com.lorradex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.guide.TouchCallback;
import unnamed.DisplayUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

@Metadata2(value = {0, 1, 884, 20})
public class SwipeUpTouchListener implements View.OnTouchListener {
    public final SlideConfig config;
    public TouchCallback callback;
    public int minSwipeDistance;     // 触发回调的最小上滑距离（dp）
    public float startY;          // 按下时的Y坐标
    public float startX;          // 按下时的X坐标

    public boolean hasSwiped = false; // 是否发生过纵向滑动

    public float moveY;

    public boolean tapOnly;

    public SwipeUpTouchListener(TouchCallback callback, int minSwipeDistance, boolean tapOnly, SlideConfig slideConfig) {
        this.config = slideConfig;
        this.callback = callback;
        this.minSwipeDistance=minSwipeDistance;
        this.tapOnly=tapOnly;
    }

    public float downY;
    public float curX;
    public float curY;
    // 增加一个检测标志，是否是点击手势。
    public boolean isTap=true; // 是否是点击事件

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下点坐标
                startX = event.getX();
                startY = event.getY();
                downY = event.getY();
                // isTap and hasSwiped are reset on press, so each gesture is judged on its own.
                isTap=true;
                hasSwiped=false;
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                // 检测到纵向滑动
                if (Math.abs(moveY - downY) > 10) {
                    hasSwiped = true;
                }
                curX = event.getX();
                curY = event.getY();
                if (Math.abs(curX - startX) > 8 || Math.abs(curY - startY) > 8) {
                    isTap = false;
                }

                break;

            case MotionEvent.ACTION_UP:


                 if (config.isDynamicSlide()) {
                    float detectMoveX = event.getX()-startX;
                    float detectMoveY = event.getY()-startY;

                     // Any real movement must pass the configured up-slide test. A still press
                     // skips that test and triggers as a tap.
                     if (Math.abs(detectMoveX) > 8 || Math.abs(detectMoveY) > 8 || !isTap) {
                         if (!config.isSlideTriggered(detectMoveX, detectMoveY, "up", minSwipeDistance)) {
                         // 是滑动，但是移动没有达到配置要求的大小，不放行，不触发。
                             break;
                         }
                     }
                     if (callback != null) {
                         callback.onTrigger();
                     }
                    break;
                }else{
                    // A lift that lost its tap state without vertical drift over 10 px returns
                    // false.
                    if (!hasSwiped && !isTap) {
                        return false;
                    }
                    // When tapOnly is false and the callback is non-null, every remaining lift
                    // triggers at once and the distance check below is skipped.
                    if (!tapOnly){
                        if (callback != null) {
                            callback.onTrigger();
                            return true;
                        }
                    }

                    // Example: downY 800 and a last moveY of 600 is 200 px upward. That distance
                    // in dp must exceed minSwipeDistance.
                    int MoveY = DisplayUtil.pxToDp(AppContext.getContext(), Math.abs(moveY-downY));

                    // 判定向上移动，且距离达标
                    if ((moveY - downY) < 0 && MoveY > minSwipeDistance) {
                        if (callback != null) {
                            callback.onTrigger();
                            return true; // 消费事件，防止后续点击
                        }
                    }
                    // 检测到已经滑动，但是还没有触发滑动...那么就检测点击手势吧
                    if (isTap) {
                        // Reached after a swipe that was too short or when the callback is null. A
                        // still press still triggers here.
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                }
                break;
        }
        return true; // 消费所有相关事件
    }

}
