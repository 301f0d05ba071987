/*
 * Calls onTrigger once for a rightward slide and onClick for a tap, then returns true for every
 * later event, because consumed is only ever set and never cleared here. Moves update the current
 * point and can trigger as soon as the distance is reached. ACTION_UP checks the slide again and
 * then tests for a tap. Both slide checks depend on SlideConfig.isDynamicSlide. Dynamic mode calls
 * isSlideTriggered with direction right. Legacy mode needs curX to be right of startX by more than
 * minDistance dp.
 */
package com.lorradex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.guide.TouchCallback;
import unnamed.DisplayUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

@Metadata2(value = {0, 1, 884, 45})
public class SlideTouchListener implements View.OnTouchListener {
    public TouchCallback callback;
    public float startX; // 按下时的X坐标
    public float startY;
    public float curX;
    public float curY;
    public boolean moved; // 是否进入过滑动状态（区分点击和滑动）
    // Defaults to 5 dp. The constructor keeps this default when given zero or less.
    public int minDistance = 5;//dp
    public boolean consumed; // 是否已消费事件（防重复触发）

    // 增加一个检测标志，是否是点击手势。
    public boolean isTap=true; // 是否是点击事件

    public final SlideConfig slideConfig;


    /**
     * 构造函数
     * @param callback 滑动回调
     * @param minDistance 最小滑动距离（单位：dp）
     * @param slideConfig 自定义滑动配置
     */
    public SlideTouchListener(TouchCallback callback, int minDistance, SlideConfig slideConfig) {
        this.slideConfig = slideConfig;
        this.callback = callback;
        if (minDistance>0){
            this.minDistance = minDistance;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once a trigger or click has fired, every event returns true without being examined.
        if (consumed) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                curX = startX;
                curY = startY;
                moved = false;
                isTap = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动过程中记录状态，滑动距离达标时触发回调
                curX = event.getX();
                curY = event.getY();
                // moved needs horizontal drift over 10 px, while isTap is lost at drift over 8 px
                // on either axis.
                if (Math.abs(curX - startX) > 10) {
                    moved = true; // 标记为滑动中
                }
                if (Math.abs(curX - startX) > 8 || Math.abs(curY - startY) > 8) {
                    isTap = false;
                }
                int MoveX = DisplayUtil.pxToDp(AppContext.getContext(), Math.abs(curX - startX));
                // 判断滑动距离，滑动距离是否大于minDistance
                boolean canTrigger = false;
                if (slideConfig.isDynamicSlide()) {
                    // 使用配置判断滑动距离是否够
                    canTrigger = slideConfig.isSlideTriggered(curX - startX,curY - startY,"right",minDistance);
                }else{
                    canTrigger = (curX > startX) && (MoveX > minDistance);
                }
                if (canTrigger) {
                    if (callback != null) {
                        callback.onTrigger();
                        consumed = true; // 标记为已触发
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // In legacy mode, a lift that lost its tap state without horizontal drift over 10
                // px returns false.
                if (!slideConfig.isDynamicSlide()){
                    if (!moved && !isTap) {
                        return false;
                    }
                }
                float upX = event.getX();
                float upY = event.getY();
                // 非动态模式沿用最后一次 MOVE 记录的位置
                int moveX = DisplayUtil.pxToDp(AppContext.getContext(), Math.abs(curX - startX));
                // Legacy mode uses the last move position, so any movement between the last move
                // and the lift is not counted.
                boolean canTrigger2 = false;
                if (slideConfig.isDynamicSlide()) {
                    // 使用配置判断滑动距离是否够
                    canTrigger2 = slideConfig.isSlideTriggered(upX - startX,upY - startY,"right",minDistance);
                }else{
                    canTrigger2 = (curX > startX) && (moveX > minDistance);
                }
                if (canTrigger2) {
                    if (callback != null) {
                        callback.onTrigger();
                        consumed = true; // 标记为已触发
                        // In legacy mode a trigger does not return here, so the tap test below can
                        // also call onClick during the same lift.
                        if (slideConfig.isDynamicSlide()){
                            // 触发滑动后，直接返回处理..不在处理点击事件了.
                            return true; // 消费事件，防止后续点击
                        }
                    }
                }

                // 检测到已经滑动，但是还没有触发滑动...那么就检测点击手势吧
                float displacementX = Math.abs(upX - startX);
                float displacementY = Math.abs(upY - startY);
                // This local variable hides the isTap field, which keeps the value the moves left
                // in it.
                boolean isTap = false; // 是否检测到点击手势

                if(slideConfig.isDynamicSlide()){
                    isTap = !(displacementX >= 8) && !(displacementY >= 8);
                }else{
                    // Legacy mode counts a tap when either axis stays under 8 px. Example: 30 px
                    // right and 2 px down passes here, while dynamic mode needs both axes under 8
                    // px.
                    isTap = !(displacementX >= 8) || !(displacementY >= 8);
                }
                if (isTap){
                    if (callback != null) {
                        callback.onClick();
                        consumed = true; // 标记为已触发
                    }
                }

                break;
        }
        return true; // 消费所有相关事件
    }

}
