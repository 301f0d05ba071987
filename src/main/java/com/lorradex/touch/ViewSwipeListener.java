/*
 * Calls onTrigger for a tap or a rightward swipe, but only when the press starts inside one child
 * view of a given container. The constructor posts a lookup of that child by a fixed id, so the
 * lookup runs after the current layout work, and keeps the result in a SoftReference. ACTION_DOWN
 * records the child's screen bounds along with the raw press point and time. ACTION_UP rejects
 * presses outside those bounds, then applies either the SlideConfig test or the legacy tap and
 * swipe rules.
 */
package com.lorradex.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.guide.TouchCallback;
import unnamed.DisplayUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

import java.lang.ref.SoftReference;

/**
 * 自定义触摸监听器：触摸区域限制在目标 View 范围内
 */
@Metadata2(value = {0, 1, 884, 63})
    public class ViewSwipeListener implements View.OnTouchListener {
        public TouchCallback callback;
        public float downX, downY;
        public final SlideConfig config;

        public static int defaultSlop=10; // 默认滑动阈值（单位：px，可根据设备分辨率调整）
        public int touchSlop = defaultSlop; // 右滑触发的最小距离（dp）
        // Replaced on each press. While the child is missing or not yet found it is an empty
        // RectF, whose contains is false, so the lift returns false.
        public RectF viewBounds = new RectF(); // 目标 View 的屏幕范围
        // 点击逻辑：时间/距离阈值
        public final int maxTapDuration = 200; // 最大点击时长
        // In raw px, checked on each axis.
        public final int tapThreshold = 3;

        public long downTime = 0;


        public SoftReference<View> targetRef = new SoftReference<>(null); // 软引用容器

        public ViewSwipeListener(TouchCallback callback, int touchSlop, ViewGroup target, SlideConfig slideConfig) {
            this.config = slideConfig;
            this.callback = callback;
            if (touchSlop>0){
                this.touchSlop = touchSlop;
            }
            if (target!=null){
                target.post(new Runnable() {

                    @Override
                    public void run() {

                        // targetRef stays empty until this posted runnable runs, so lifts from
                        // presses made before that are rejected.
                        View viewById = target.findViewById(2097610746);
                        targetRef = new SoftReference<>(viewById); // 存储软引用
                    }
                });
            }
        }

        // 工具方法：获取 View 在屏幕上的坐标范围
        private RectF getScreenBounds(View view) {
            if (view == null) return new RectF();
            int[] location = new int[2];
            // Uses screen coordinates so the bounds match getRawX and getRawY.
            view.getLocationOnScreen(location);
            return new RectF(
                    location[0],
                    location[1],
                    location[0] + view.getWidth(),
                    location[1] + view.getHeight()
            );
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    viewBounds = getScreenBounds(targetRef.get());
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();

                    break;

                // ACTION_MOVE is not handled; only the press and lift points matter.
                case MotionEvent.ACTION_UP:
                    // 1. 先检查按下点是否在 View 范围内

                    if (viewBounds != null && !viewBounds.contains(downX, downY)) {
                        return false; // 按下点在范围外，直接忽略
                    }
                    // 屏幕坐标：位移1（抬起-按下）
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();
                    // Horizontal distance in dp, used only by the legacy swipe check.
                    int moveDistance = DisplayUtil.pxToDp(AppContext.getContext(), Math.abs(upRawX - downX));



                    {
                        if (config.isDynamicSlide()){
                            // 如果点击点都没有变化，那直接判定为点击手势，做点击处理
                            float displacementX = Math.abs(upRawX - downX);
                            float displacementY = Math.abs(upRawY -downY);
                            // Dynamic mode triggers when the lift is under 3 px from the press on
                            // both axes or when the configured right slide passes. Any other lift
                            // ends without a trigger.
                            if ((displacementX < tapThreshold && displacementY < tapThreshold) || config.isSlideTriggered(upRawX - downX,upRawY - downY,"right",touchSlop)){
                                if (callback != null) {
                                    callback.onTrigger();
                                }
                            }
                            break;

                        }
                        // Example: a lift 5 px away after 300 ms enters the small-movement branch,
                        // but passes neither the 200 ms limit nor the 3 px limit, so nothing
                        // fires.
                        float displacementX = Math.abs(upRawX - downX);
                        float displacementY = Math.abs(upRawY -downY);

                        // This check uses the fixed defaultSlop in px, not touchSlop, and enters
                        // when both axes stay under it.
                        if (displacementX < defaultSlop && displacementY < defaultSlop) {

                            // 未超过滑动阈值，检查点击逻辑
                            if ((System.currentTimeMillis() - downTime < maxTapDuration) || (displacementX < tapThreshold && displacementY < tapThreshold)) {
                                if (callback != null) {
                                    callback.onTrigger();
                                }
                            }
                            break;
                        }
                        // Reached only when either axis moved at least defaultSlop px. The swipe
                        // must then go right by more than touchSlop dp.
                        if (upRawX > downX && moveDistance > touchSlop) {


                            if (callback != null) {
                                callback.onTrigger();
                            }
                        }
                    }
                    break;
            }
            return true;
        }
    }
