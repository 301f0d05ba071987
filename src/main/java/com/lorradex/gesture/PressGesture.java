/*
 * Detects long presses per page and action: each key gets a PressState with its own main-looper
 * handler, ACTION_DOWN schedules a delayed message for the configured duration, and a move of 15
 * raw pixels or more on either axis, an ACTION_UP or an ACTION_CANCEL removes that message. When
 * the message arrives, the handler invokes the latest callback once unless the press moved or
 * already fired. cancel and cancelByPrefix drop states from pressStates and purge their pending
 * messages, so a removed state cannot fire later.
 */
package com.lorradex.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.parse.NumberParser;
import com.lorradex.touch.CancelListener;
import com.lorradex.touch.GestureListener;
import com.lorradex.touch.KeyUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 长按手势处理器
 *
 * <p>识别 MotionEvent.ACTION_DOWN 后 duration 毫秒内未发生移动的按压，
 * 在超时后调用 {@link ActionCallback#onComplete()} 触发。</p>
 *
 * <p>实现 {@link CancelListener}，cancel() 会清理按压状态中的 Handler 消息，
 * 防止已移除的状态继续收到延时消息。</p>
 */
@Metadata2(values = {0, 1, 609, 32})
public class PressGesture implements GestureListener, CancelListener {

    /**
     * 按 pageId+index 存储按压状态。
     */
    public final Map<String, PressState> pressStates = new HashMap<>();

    /**
     * 仅接受无类型的普通触摸事件。
     */
    @Override
    public boolean accepts(String eventType) {
        return "".equals(eventType);
    }

    /**
     * 处理触摸事件，按下后发送延时的长按消息
     *
     * {@inheritDoc}
     */
    @Override
    public boolean handleTouch(String eventType, String pageId, int actionIndex,
                               Map<String, Object> touchArgs, Map<String, Object> eventArgs
            , ActionCallback listener) {
        // States are created lazily on the first event for a key and reused by every later event,
        // so the handler and parsed duration persist across the DOWN, MOVE and UP sequence.
        final String key = KeyUtil.actionKey(pageId, actionIndex);

        PressState state = pressStates.get(key);
        if (state == null) {
            state = new PressState();
            state.handler = createHandler(state, pageId, actionIndex);
            pressStates.put(key, state);
        }
        // 无论该 state 是否为新创建，都更新为最新的 listener
        state.listener = listener;
        // 解析长按时长参数
        if (touchArgs != null) {
            Object longPressDuration = touchArgs.get("duration");
            if (longPressDuration != null) {
                // The duration is re-read on every call that carries it, with 500 passed as the
                // parser fallback; calls without the key keep the previous value.
                state.duration = NumberParser.parseInt(String.valueOf(longPressDuration), 500);
            }
        }

        MotionEvent event = EventArgs.getMotionEvent(eventArgs);
        // With no MotionEvent in eventArgs the callback is invoked immediately instead of waiting
        // for a press.
        if (event == null) {
            if (listener != null) {
                listener.onComplete();
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both flags are cleared on each DOWN, so a key whose last press fired or moved
                // can fire again on the next press.
                state.fired = false;
                state.moved = false;
                state.startX = event.getRawX();
                state.startY = event.getRawY();
                // 每次 DOWN 都移除旧消息再发送，防止重复 DOWN 导致多消息重叠触发
                if (state.duration > 0) {
                    // Reached only for a positive duration; with 0 or less no message is posted
                    // and the press never fires. With 800, the message arrives 800 ms after DOWN
                    // unless a MOVE, UP or cancel removes it first.
                    state.handler.removeMessages(LONG_PRESS_MSG);
                    state.handler.sendEmptyMessageDelayed(LONG_PRESS_MSG, state.duration);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is checked per axis on raw screen coordinates, not as a Euclidean
                // length: from a DOWN at (100, 200), a MOVE to (110, 216) gives dx 10 and dy 16,
                // and dy reaching 15 marks the press moved and removes the pending message.
                float dx = Math.abs(event.getRawX() - state.startX);
                float dy = Math.abs(event.getRawY() - state.startY);
                if (dx >= 15 || dy >= 15) {
                    state.moved = true;
                    state.handler.removeMessages(LONG_PRESS_MSG);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起或取消时，立即移除消息并重置状态
                state.handler.removeMessages(LONG_PRESS_MSG);
                state.moved = false;
                state.startX = 0;
                state.startY = 0;
                // 清空 listener 引用
                state.listener = null;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 长按状态
     *
     * {@code duration} 默认值：500ms。
     */
    @Metadata2(values = {0, 1, 609, 175})
    private static class PressState {
        /** 首次触摸按下时的 X 坐标（用于判断移动距离） */
        public float startX;
        /** 首次触摸按下时的 Y 坐标 */
        public float startY;
        /** 长按事件是否已经触发，防止重复触发 */
        public boolean fired;
        /** 手指是否在长按过程中发生过移动（一旦为 true 本轮长按不再触发） */
        public boolean moved;
        /** 长按触发阈值（单位：毫秒），默认 500ms */
        public int duration = 500;
        /** 用于延时触发的 Handler 实例 */
        public Handler handler;
        // Callback for the current press; overwritten by every handleTouch call and set to null on
        // UP, CANCEL and cancel, in which case a delivered message sets fired but invokes nothing.
        public ActionCallback listener;
    }

    /**
     * 长按触发消息 ID
     */
    private static final int LONG_PRESS_MSG = 1;

    private Handler createHandler(PressState state, String name, int index) {
        return new LongPressHandler(state, name, index);
    }


    /**
     * 静态内部类 + WeakReference：不持有外部类实例，也不强引用状态对象。
     *
     * <p>状态对象被清理时（{@link PressGesture#cancel} 或 {@link PressGesture#cancelByPrefix}）
     * 会调用 {@code handler.removeCallbacksAndMessages(null)} 清除所有待执行消息。</p>
     */
    @Metadata2(values = {0, 1, 609, 220})
    private static final class LongPressHandler extends Handler {
        // Once a state is no longer held by pressStates and has been collected, get returns null
        // and handleMessage does nothing.
        public final WeakReference<PressState> stateRef;
        public final String name;
        public final int index;

        public LongPressHandler(PressState state, String pageId, int actionIndex) {
            // Bound to the main looper, so handleMessage and the callback run on the main thread
            // whichever thread posted the message.
            super(Looper.getMainLooper());
            this.stateRef = new WeakReference<>(state);
            this.name = pageId;
            this.index = actionIndex;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != LONG_PRESS_MSG) {
                return;
            }
            PressState state = stateRef.get();
            // moved is set by a MOVE past the threshold and fired by an earlier delivery, so
            // either one suppresses the callback until the next DOWN resets them.
            if (state == null || state.moved || state.fired) {
                return;
            }
            state.fired = true;
            final ActionCallback listener = state.listener;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * 取消指定 pageId+index 的长按状态。
     *
     * <p>清理策略：
     * <ol>
     *   <li>{@code removeCallbacksAndMessages(null)} 清除该 Handler
     *       中所有待执行的 Message 与 Runnable。</li>
     *   <li>{@link PressState#listener} 显式置空。</li>
     *   <li>从 {@link #pressStates} Map 中移除状态对象本身。</li>
     * </ol></p>
     *
     * @param pageId      页面 ID
     * @param actionIndex action 索引
     */
    @Override
    public void cancel(String pageId, int actionIndex) {
        final String key = KeyUtil.actionKey(pageId, actionIndex);
        // Removing from the map first means the next handleTouch for this key builds a fresh state
        // and handler.
        PressState state = pressStates.remove(key);
        if (state != null && state.handler != null) {
            // 清除该 Handler 中所有待执行的 Message 与 Runnable
            state.handler.removeCallbacksAndMessages(null);
            state.listener = null;
        }
    }

    /**
     * 取消指定 pageId 所有 action 的长按状态。
     *
     * <p>使用 {@link KeyUtil#pagePrefix(String)} 生成前缀，遍历并删除所有匹配条目，
     * 对每个被移除的状态同样执行
     * {@code removeCallbacksAndMessages(null)} 和引用置空。</p>
     *
     * @param pageId 页面 ID
     */
    @Override
    public void cancelByPrefix(String pageId) {
        final String prefix = KeyUtil.pagePrefix(pageId);
        // Entries are deleted through the iterator because calling pressStates.remove inside this
        // loop would throw ConcurrentModificationException.
        final Iterator<Map.Entry<String, PressState>> it = pressStates.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, PressState> entry = it.next();
            if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
                final PressState state = entry.getValue();
                if (state != null && state.handler != null) {
                    state.handler.removeCallbacksAndMessages(null);
                    state.listener = null;
                }
                it.remove();
            }
        }
    }
}
