/*
 * Calls the callback's onTrigger when a touch lifts after moving upward far enough, either for one
 * gesture or per pointer. onTouch hands each event to one of two handlers based on
 * useMultiPointer. Each handler then picks one of two tests. In dynamic mode it uses
 * SlideConfig.isSlideTriggered with direction up. Otherwise it uses a legacy test that needs
 * vertical drift over 10 px and an upward distance greater than minSwipeDistance dp. The
 * single-pointer path keeps its state in plain fields. The multi-pointer path keys start, latest Y
 * and moved flags by pointer id in four maps, which removePointer and clearPointers update
 * together.
 */
package com.lorradex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.guide.TouchCallback;
import unnamed.DisplayUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

import java.util.HashMap;
import java.util.Map;

@Metadata2(value = {0, 1, 884, 43})
public class MultiTouchListener implements View.OnTouchListener {
    public final SlideConfig config;
    public TouchCallback callback;
    // Compared against dp values from pxToDp. It is also passed to SlideConfig as the default
    // threshold, which applies when the config's own threshold is negative.
    public int minSwipeDistance;     // 触发回调的最小上滑距离（dp）

    public boolean useMultiPointer;

    public MultiTouchListener(TouchCallback callback, int minSwipeDistance, boolean useMultiPointer, SlideConfig slideConfig) {
        this.config = slideConfig;
        this.callback = callback;
        this.minSwipeDistance = minSwipeDistance;
        this.useMultiPointer = useMultiPointer;
    }


    // Keyed by pointer id. An entry is added on DOWN or POINTER_DOWN and removed when that pointer
    // lifts, or all entries are cleared on cancel.
    public Map<Integer, Float> downYByPointer = new HashMap<>();
    public Map<Integer, Float> downXByPointer = new HashMap<>(); // 按压点的X坐标

    // Filled only on moves of pointers that have a recorded start, so a pointer lifted without
    // moving has no entry here.
    public Map<Integer, Float> currentYByPointer = new HashMap<>();
    public Map<Integer, Boolean> movedByPointer = new HashMap<>();

    public float downY;          // 按下时的Y坐标

    public float downX;          // 按下时的X坐标

    public boolean hasSwiped = false; // 是否发生过纵向滑动

    public float moveY;


    // Uses getAction without masking, so secondary-pointer events carry other action values, match
    // no case and return true untouched.
    private boolean handleSingleTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveY = downY;
                hasSwiped = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // The move threshold here is 10 raw px, while the lift check below measures in dp.
                moveY = event.getY();
                // 检测到纵向滑动
                if (Math.abs(moveY - downY) > 10) {
                    hasSwiped = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (config.isDynamicSlide()) {
                    // 使用配置判断是否为上滑动作
                    float deltaX = event.getX() - downX;
                    // Dynamic mode measures from the press point to the lift point itself, not to
                    // the last move.
                    float deltaY = event.getY() - downY;
                    if (config.isSlideTriggered(deltaX, deltaY, "up", minSwipeDistance)) {
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                    // In dynamic mode the flag resets after every lift; in legacy mode it resets
                    // on each press and after a successful trigger with a non-null callback.
                    hasSwiped = false; // 重置状态
                } else {
                    if (!hasSwiped) {
                        // A lift without vertical drift over 10 px returns false instead of
                        // consuming the event.
                        return false;
                    }

                    // Legacy mode measures to the last ACTION_MOVE Y, not to the lift point.
                    // Example: downY 500 and last moveY 300 give -200 px. The negative sign means
                    // upward, and the 200 px converted to dp must exceed minSwipeDistance.
                    int MoveY = DisplayUtil.pxToDp(AppContext.getContext(), Math.abs(moveY - downY));

                    // 判定向上移动，且距离达标
                    if ((moveY - downY) < 0 && MoveY > minSwipeDistance) {
                        if (callback != null) {
                            callback.onTrigger();
                            // These are zeroed only after a trigger. The next ACTION_DOWN sets
                            // them again in any case.
                            downY = 0;
                            moveY = 0;
                            hasSwiped = false; // 重置状态
                            return true;
                        }
                    }
                }
                break;
        }
        return true;
    }


    private boolean handleMultiTouch(MotionEvent event) {

        // The masked action and the action index identify the pointer the event concerns. On
        // ACTION_MOVE that pointer is not used; the loop covers every pointer instead.
        int action = event.getActionMasked();

        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downYByPointer.put(pointerId, event.getY(pointerIndex));
                downXByPointer.put(pointerId, event.getX(pointerIndex));
                movedByPointer.put(pointerId, Boolean.valueOf(false));
                break;
            case MotionEvent.ACTION_MOVE:

                // A pointer's moved flag is set once its Y drifts more than 10 px from that
                // pointer's own start, and it stays set until the pointer is removed.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int id = event.getPointerId(i);
                    float y = event.getY(i);

                    Float startY = downYByPointer.get(id);
                    if (startY != null) {
                        currentYByPointer.put(id, y);
                        if (Math.abs(y - startY) > 10) {
                            movedByPointer.put(id, Boolean.valueOf(true));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:

                if (config.isDynamicSlide()) {
                    // 动态判定逻辑
                    Float startX = downXByPointer.get(pointerId);
                    Float startY = downYByPointer.get(pointerId);

                    if (startX != null && startY != null) {
                        float endX = event.getX(pointerIndex);
                        float endY = event.getY(pointerIndex);
                        float deltaX = endX - startX;
                        float deltaY = endY - startY;

                        // 使用配置对象判断滑动条件
                        if (config.isSlideTriggered(deltaX, deltaY, "up", minSwipeDistance)) {
                            if (callback != null) {
                                callback.onTrigger();
                            }
                        }
                    }

                    // 清理当前触摸点数据
                    removePointer(pointerId);
                    // Dynamic mode returns true whether or not it triggered, and never reaches the
                    // legacy branch.
                    return true; // 消费事件，不再走传统逻辑
                } else {
                    // 传统逻辑
                    Boolean moved = movedByPointer.get(pointerId);
                    // A pointer that never moved, or has no entry at all, is dropped and the event
                    // is not consumed.
                    if (moved == null || !moved.booleanValue()) {
                        removePointer(pointerId);
                        return false; // 未移动时不处理
                    }

                    Float startY = downYByPointer.get(pointerId);
                    Float currentY = currentYByPointer.get(pointerId);

                    if (startY != null && currentY != null) {
                        int swipeDistance = DisplayUtil.pxToDp(AppContext.getContext(),
                                Math.abs(currentY.floatValue() - startY.floatValue()));

                        // A negative difference means upward movement, because screen Y grows
                        // downward.
                        if (currentY.floatValue() - startY.floatValue() < 0.0f &&
                                swipeDistance > minSwipeDistance) {
                            if (callback != null) {
                                callback.onTrigger();
                            }
                        }
                    }
                    removePointer(pointerId);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the state of all pointers, so no later lift can trigger from the
                // cancelled gesture.
                clearPointers();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (useMultiPointer) {
            return handleMultiTouch(event);
        }
        return handleSingleTouch(event);
    }

    private void removePointer(int paramInt) {
        this.downYByPointer.remove(Integer.valueOf(paramInt));
        this.downXByPointer.remove(Integer.valueOf(paramInt));
        this.currentYByPointer.remove(Integer.valueOf(paramInt));
        this.movedByPointer.remove(Integer.valueOf(paramInt));
    }

    private void clearPointers() {
        this.downYByPointer.clear();
        this.downXByPointer.clear();
        this.currentYByPointer.clear();
        this.movedByPointer.clear();
    }


}
