/*
 * Calls onTrigger on a lift whose press began inside the screen bounds of the given container. The
 * constructor posts storing the container in a SoftReference. Until that runnable runs the bounds
 * stay empty, and RectF.contains makes lifts return false. ACTION_DOWN records the bounds, the raw
 * point and the time, and ACTION_UP compares the lift against them.
 */
package com.lorradex.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.guide.TouchCallback;
import com.lorradex.meta.Metadata2;

import java.lang.ref.SoftReference;

/**
 * 自定义触摸监听器：触摸区域限制在目标 View 范围内
 */
@Metadata2(value = {0, 1, 884, 17})
    public class ViewTapListener  implements View.OnTouchListener {
        public TouchCallback callback;
        public float downX, downY;

        public static int defaultSlop=10; // 默认滑动阈值（单位：px，可根据设备分辨率调整）
        // A positive constructor value replaces defaultSlop. It is compared in raw px.
        public int touchSlop = defaultSlop; // 触摸滑动阈值
        public RectF viewBounds = new RectF(); // 目标 View 的屏幕范围
        // 点击逻辑：时间/距离阈值
        public final int maxTapDuration = 200; // 最大点击时长
        public final int tapThreshold = 3;

        public long downTime = 0;

        // 软引用：避免强引用导致内存泄漏
        public SoftReference<ViewGroup> targetRef = new SoftReference<>(null); // 软引用容器

        public ViewTapListener(TouchCallback callback, int touchSlop, ViewGroup target) {
            this.callback = callback;
            if (touchSlop>0){
                this.touchSlop = touchSlop;
            }
            if (target!=null){
                ViewGroup target2=target;
                target.post(new Runnable() {

                    @Override
                    public void run() {
                        targetRef = new SoftReference<>(target2); // 存储软引用
                    }
                });

            }
        }

        // 工具方法：获取 View 在屏幕上的坐标范围
        private RectF getScreenBounds(View view) {
            if (view == null) return new RectF();
            int[] location = new int[2];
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
                    // Bounds are taken at press time, so layout changes during the gesture are
                    // ignored.
                    viewBounds = getScreenBounds(targetRef.get());
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();

                    break;

                case MotionEvent.ACTION_UP:
                    // 1. 先检查按下点是否在 View 范围内
                    if (viewBounds != null && !viewBounds.contains(downX, downY)) {
                        return false; // 按下点在范围外，直接忽略
                    }
                    // 屏幕坐标：位移1（抬起-按下）
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();

                    // The branch below is entered when either axis stays under touchSlop. Only
                    // movement of at least touchSlop on both axes reaches the else branch.
                    float displacement1X = Math.abs(upRawX - downX);
                    float displacement1Y = Math.abs(upRawY - downY);

                    // 检查是否超过滑动阈值（px）
                    if (displacement1X < touchSlop || displacement1Y < touchSlop) {
                        // 未超过阈值，检查点击逻辑
                         if ((System.currentTimeMillis() - downTime < maxTapDuration) || (displacement1X < tapThreshold && displacement1Y < tapThreshold)) {
                             if (callback != null) {
                                 callback.onTrigger();
                             }
                        }
                    }else{

                        // Diagonal movement of at least touchSlop on both axes triggers with no
                        // time limit.
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                    break;
            }
            return true;
        }
    }
