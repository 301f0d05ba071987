/*
 * Recognizes single taps per page and action: each key gets a TapState holding the raw DOWN
 * position, a MOVE of 15 raw pixels or more on either axis marks the touch as moved, and on UP a
 * touch that stayed within 15 pixels of its start and has not tapped yet invokes onComplete once.
 * CANCEL events at raw (0, 0) are ignored, other CANCELs are judged like an UP, and cancel and
 * cancelByPrefix discard the stored states.
 */
package com.lorradex.gesture;

import android.view.MotionEvent;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.touch.CancelListener;
import com.lorradex.touch.GestureListener;
import com.lorradex.touch.KeyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 点击手势处理器
 *
 * <p>识别 ACTION_DOWN → ACTION_UP 的单次点击，且按下与抬起之间
 * 没有发生移动（距离 < 15 像素）。无参数字段。</p>
 */
@Metadata2(values = {0, 1, 609, 45})
public class TapGesture implements GestureListener, CancelListener {

    public final Map<String, TapState> tapStates = new HashMap<>();

    @Override
    public boolean accepts(String eventType) {
        return "".equals(eventType);
    }

    @Override
    public boolean handleTouch(String eventType, String pageId, int actionIndex,
                               Map<String, Object> touchArgs, Map<String, Object> eventArgs
            , ActionCallback onComplete) {
        Objects.toString(touchArgs);
        Objects.toString(eventArgs);

        // The state is looked up only after a MotionEvent is found, so calls without one leave
        // tapStates unchanged.
        MotionEvent event = EventArgs.getMotionEvent(eventArgs);
        if (event == null) {
            return false;
        }

        final String key = KeyUtil.actionKey(pageId, actionIndex);
        TapState state = tapStates.get(key);
        if (state == null) {
            state = new TapState();
            tapStates.put(key, state);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // tapped is cleared on each DOWN so every new press can produce one tap.
                state.tapped = false;
                state.startX = event.getRawX();
                state.startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 检测移动：距离 >= 15 像素视为移动
                float dx = Math.abs(event.getRawX() - state.startX);
                float dy = Math.abs(event.getRawY() - state.startY);
                // A DOWN at raw (300, 500) followed by a MOVE to (312, 515) gives dx 12 and dy 15,
                // and dy reaching 15 marks the touch as moved.
                if (dx >= 15 || dy >= 15) {
                    state.moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // moved is cleared before falling through into the UP case, so a cancelled touch
                // is judged only by the distance between its DOWN and CANCEL positions.
                state.moved = false;
                // 坐标全为 0 的取消事件不处理
                if (event.getRawY() == 0 && event.getRawX() == 0) {
                    return true;
                }
                // 其余取消事件按抬起处理
            case MotionEvent.ACTION_UP:
                    // 如果判定为滑动手势，则不触发点击并重置状态
                    if (state.moved) {
                        // A moved touch resets its start point and flag and returns false, so no
                        // tap fires.
                        state.moved = false;
                        state.startX = 0;
                        state.startY = 0;
                        return false;
                    }
                    // 按下到抬起无显著移动，且尚未触发过 → 点击
                    dx = Math.abs(event.getRawX() - state.startX);
                    dy = Math.abs(event.getRawY() - state.startY);
                    // Both axes must stay under 15 pixels, so a touch that never reported a MOVE
                    // but was lifted far from its start is still rejected here.
                    if (dx < 15 && dy < 15) {
                        // If tapped is already true the case breaks and true is returned without
                        // calling onComplete again.
                        if (!state.tapped) {
                            state.tapped = true;
                            state.startX = 0;
                            state.startY = 0;
                            if (onComplete != null) {
                                onComplete.onComplete();
                            }
                            return true;
                        }
                    } else {
                        state.moved = false;
                        return false;
                    }
                break;
            default:
                break;
        }

        return true;
    }

    @Metadata2(values = {0, 1, 609, 320})
    private static class TapState {
        /** 标记是否已经触发过一次点击，防止重复触发 */
        public boolean tapped;
        /** 按下过程中是否发生过足够大的移动（判定为滑动） */
        public boolean moved;
        /** 首次触摸按下时的 X 坐标（用于计算移动距离） */
        public float startX;
        /** 首次触摸按下时的 Y 坐标 */
        public float startY;
    }

    /**
     * 取消指定 pageId+index 的点按状态。
     *
     * @param pageId      页面 ID
     * @param actionIndex action 索引
     */
    @Override
    public void cancel(String pageId, int actionIndex) {
        final String key = KeyUtil.actionKey(pageId, actionIndex);
        // Removing the entry discards the start point and flags; the next event for the key builds
        // a new TapState.
        tapStates.remove(key);
    }

    /**
     * 取消指定 pageId 所有 action 的点按状态。
     *
     * @param pageId 页面 ID
     */
    @Override
    public void cancelByPrefix(String pageId) {
        final String prefix = KeyUtil.pagePrefix(pageId);
        final Iterator<Map.Entry<String, TapState>> it = tapStates.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, TapState> entry = it.next();
            if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
                it.remove();
            }
        }
    }
}
