/*
 * Recognizes slides per page and action: handleTouch finds or creates a SlideState, refreshes its
 * parameters from touchArgs and its attach time and in-view flag from eventArgs, marks the state
 * invalid once effectiveDuration has elapsed, and routes the event to a single-pointer path or,
 * when adaptTwoFinger is on, a per-pointer path. Both paths compare the current point with a
 * recorded start, on MOVE when ignoreUp is 1 and on UP, and every match goes through trigger,
 * which applies the frequency, validity and in-view limits before calling onComplete. cancel and
 * cancelByPrefix drop states together with their pointer records.
 */
package com.lorradex.gesture;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.motion.GestureUtil;
import com.lorradex.parse.NumberParser;
import com.lorradex.touch.CancelListener;
import com.lorradex.touch.GestureListener;
import com.lorradex.touch.KeyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CommonHelpers;

/**
 * 滑动/拖动手势处理器
 *
 * <p>支持单指/多指、方向过滤、距离阈值、
 * 频率限制、时间窗口和角度过滤。</p>
 *
 */
@Metadata2(values = {0, 1, 609, 21})
public class SlideGesture implements GestureListener, CancelListener {

    public final Map<String, SlideState> slideStates = new HashMap<>();

    @Override
    public boolean accepts(String eventType) {
        return "slide".equals(eventType);
    }

    @Override
    public boolean handleTouch(String eventType, String pageId, int actionIndex,
                               Map<String, Object> touchArgs, Map<String, Object> eventArgs
            , ActionCallback onComplete) {

        final String key = KeyUtil.actionKey(pageId, actionIndex);
        SlideState state = slideStates.get(key);
        if (state == null) {
            state = new SlideState();
            slideStates.put(key, state);
        }

        // Parameters are applied before the MotionEvent check, so even calls without an event
        // update the state.
        applyParams(state, touchArgs);

        state.lastEventInView = EventArgs.isLastEventInView(eventArgs);
        // 传入有效 viewAttachTime 时更新，否则仅在未设置时取当前时间
        long attachTime = EventArgs.getViewAttachTime(eventArgs);
        // A positive attach time from eventArgs always wins; otherwise the first call's wall-clock
        // time is kept, so effectiveDuration counts from the first event seen for this key.
        if (attachTime > 0) {
            state.viewAttachTime = attachTime;
        } else if (state.viewAttachTime <= 0) {
            state.viewAttachTime = System.currentTimeMillis();
        }

        final MotionEvent event = EventArgs.getMotionEvent(eventArgs);
        if (event == null) {
            return false;
        }

        // 检查 effectiveDuration 是否超时：已超时则标记为无效，不再触发
        checkTimeout(state);

        final View view = EventArgs.getView(eventArgs);

        // adaptTwoFinger 开启时走多指独立判定路径，否则走传统单指路径
        if (state.adaptTwoFinger) {
            return handleMultiTouch(state, event, view, eventType, actionIndex, onComplete);
        }
        return dispatchAction(state, event, view, eventType, actionIndex, onComplete);
    }

    private static void applyParams(SlideState state, Map<String, Object> touchArgs) {
        if (touchArgs == null) {
            return;
        }
        final Object dir = touchArgs.get("direction");
        // direction and distance are reset on every call, a missing or empty direction becoming ""
        // and a missing distance 0, while inView, ignoreUp, adaptTwoFinger and slideMinThreshold
        // keep their previous values when absent.
        state.direction = (dir != null && !TextUtils.isEmpty(String.valueOf(dir))) ? String.valueOf(dir) : "";
        final Object distance = touchArgs.get("distance");
        if (distance == null) {
            state.distance = 0;
        } else {
            state.distance = NumberParser.parseInt(String.valueOf(distance), 0);
        }
        // frequency is read only while the counter still holds the unlimited marker, so once a
        // trigger has decremented it, later frequency values are ignored; frequency 2 allows two
        // triggers and then the counter stays at 0.
        if (state.frequencyLeft.get() == Integer.MAX_VALUE) {
            final Object frequency = touchArgs.get("frequency");
            if (frequency != null) {
                state.frequencyLeft.set(NumberParser.parseInt(String.valueOf(frequency), Integer.MAX_VALUE));
            }
        }
        // effectiveDuration is likewise read only while still unlimited, so the first finite value
        // sticks for the life of the state.
        if (state.effectiveDuration == Integer.MAX_VALUE) {
            final Object effectiveDuration = touchArgs.get("effectiveDuration");
            if (effectiveDuration != null) {
                state.effectiveDuration = NumberParser.parseInt(String.valueOf(effectiveDuration), Integer.MAX_VALUE);
            }
        }
        final Object inView = touchArgs.get("inView");
        if (inView != null) {
            state.inView = NumberParser.parseInt(String.valueOf(inView), 0);
        }
        final Object ignoreUp = touchArgs.get("ignoreUp");
        if (ignoreUp != null) {
            state.ignoreUp = NumberParser.parseInt(String.valueOf(ignoreUp), 0);
        }
        final Object adaptTwoFinger = touchArgs.get("adaptTwoFinger");
        if (adaptTwoFinger != null) {
            // A Boolean is used as is; any other value enables the mode only when its string form
            // parses to 1.
            state.adaptTwoFinger = adaptTwoFinger instanceof Boolean ? 
                    (boolean) adaptTwoFinger : (NumberParser.parseInt(String.valueOf(adaptTwoFinger), 0) == 1);
        }
        final Object slideMinThreshold = touchArgs.get("slideMinThreshold");
        if (slideMinThreshold != null) {
            state.slideMinThreshold = NumberParser.parseInt(String.valueOf(slideMinThreshold), -1);
        }
        // slideAngle and calcMethod are reassigned on every call, with 0 as the parser fallback
        // when the key is absent.
        state.slideAngle = NumberParser.parseInt(String.valueOf(touchArgs.get("slideAngle")), 0);
        state.calcMethod = NumberParser.parseInt(String.valueOf(touchArgs.get("slideCalculationMethod")), 0);
    }

    /** 检查有效持续时长是否超时 */
    private static void checkTimeout(SlideState state) {
        if (state.effectiveDuration != Integer.MAX_VALUE) {
            long elapsed = System.currentTimeMillis() - state.viewAttachTime;
            // With effectiveDuration 3000 and attach time T, an event at T+2999 leaves the state
            // valid and one at T+3000 sets valid to false; nothing in this class sets it back, so
            // the key cannot trigger again until it is cancelled and recreated.
            if (elapsed >= state.effectiveDuration) {
                state.valid = false;
            }
        }
    }

    /** 单指路径：首次按下时记录起点 */
    private boolean dispatchAction(SlideState state, MotionEvent event, View view,
                                   String name, int index, ActionCallback listener) {
        // Uses getAction rather than the masked action, so only plain DOWN, MOVE, UP and CANCEL
        // match here; secondary-pointer events carry a pointer index in the value and fall to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                state.triggered = false;
                state.startX = event.getX();
                state.startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return handleMove(state, event, view, name, index, listener);
            case MotionEvent.ACTION_CANCEL:
                // 坐标全为 0 的取消事件不处理
                if (event.getRawX() == 0 && event.getRawY() == 0) {
                    return true;
                }
                // A CANCEL with nonzero raw coordinates is evaluated exactly like an UP, so a
                // slide can still trigger when the gesture is cancelled.
                return handleUp(state, event, view, name, index, listener);
            case MotionEvent.ACTION_UP:
                return handleUp(state, event, view, name, index, listener);
            default:
                break;
        }
        return true;
    }

    /** adaptTwoFinger 开启：用 HashMap 记录全部指针起点，独立判定方向 */
    private boolean handleMultiTouch(SlideState state, MotionEvent event, View view,
                                     String name, int index, ActionCallback listener) {
        // getActionMasked strips the pointer index so POINTER_DOWN and POINTER_UP reach their
        // cases; the key uses the pointer id rather than its index because indexes shift as other
        // fingers lift.
        int action = event.getActionMasked();
        int changedIndex = event.getActionIndex();
        int changedId = event.getPointerId(changedIndex);
        String ptrKey = pointerKey(changedId, index);
        event.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                state.triggered = false;
                // 第一根手指：记录起点
                recordPointer(state, event, changedIndex, ptrKey);
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // 新手指按下：记录该指起点
                recordPointer(state, event, changedIndex, ptrKey);
                return true;

            case MotionEvent.ACTION_MOVE:
                return handlePointerMove(state, event, view, index, name, listener);

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                return handlePointerUp(state, event, view, changedIndex, changedId, ptrKey, name, index, listener);

            case MotionEvent.ACTION_CANCEL:
                // CANCEL discards every recorded start point without triggering.
                state.pointers.clear();
                return true;

            default:
                return true;
        }
    }

    // Each DOWN or POINTER_DOWN overwrites any record under the same pointer key with a fresh
    // start point and moved false.
    private static void recordPointer(SlideState state, MotionEvent event, int ptrIndex, String key) {
        PointerState ps = new PointerState();
        ps.startX = event.getX(ptrIndex);
        ps.startY = event.getY(ptrIndex);
        state.pointers.put(key, ps);
    }

    private boolean handlePointerMove(SlideState state, MotionEvent event, View view,
                                      int overralIndex, String name, ActionCallback listener) {
        if (state.ignoreUp != 1) return true;// 非 ignoreUp 模式不处理 move，留至 up
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pid = event.getPointerId(i);
            String ptrKey = pointerKey(pid, overralIndex);
            PointerState ps = state.pointers.get(ptrKey);
            // Pointers without a start record, pointers that already matched, and every pointer
            // once the slide has triggered are skipped.
            if (ps == null || ps.moved || state.triggered) continue;
            float dx = event.getX(i), dy = event.getY(i);
            if (exceedsThreshold(state, dx, dy, ps.startX, ps.startY)) {
                ps.moved = true;
                trigger(state, view, dx, dy, name, overralIndex, listener);
                return true;// 单次触发即返回
            }
        }
        return true;
    }

    private boolean handlePointerUp(SlideState state, MotionEvent event, View view,
                                    int changedIndex, int changedId, String ptrKey,
                                    String name, int overralIndex, ActionCallback listener) {
        // Returns false when the lifted pointer has no record or stays below the threshold, and
        // true when it was already consumed or a trigger was attempted, even if trigger's limits
        // then refused it.
        PointerState ps = state.pointers.get(ptrKey);
        try {
            if (ps == null) return false;
            if (ps.moved || state.triggered) return true;
            float dx = event.getX(changedIndex), dy = event.getY(changedIndex);
            // 无阈值配置时直接触发，否则需超过阈值才触发
            if (isNoThreshold(state)) {
                ps.moved = true;
                trigger(state, view, dx, dy, name, overralIndex, listener);
            } else if (exceedsThreshold(state, dx, dy, ps.startX, ps.startY)) {
                ps.moved = true;
                trigger(state, view, dx, dy, name, overralIndex, listener);
            } else{
                return false;
            }
            return true;
        } finally {
            // The finally block removes the pointer's record on every exit, including the early
            // returns, so a reused pointer id starts clean on its next DOWN.
            state.pointers.remove(ptrKey);
        }

    }

    private boolean handleMove(SlideState state, MotionEvent event, View view,
                               String name, int index, ActionCallback listener) {
        // Once triggered, further moves are ignored until the next DOWN clears the flag.
        if (state.ignoreUp != 1 || state.triggered) return true;// 非 ignoreUp 模式由 up 事件统一处理
        float ex = event.getX(), ey = event.getY();
        if (exceedsThreshold(state, ex, ey, state.startX, state.startY)) {
            // Start is zeroed before trigger runs, also when trigger then refuses because of
            // frequency, validity or in-view limits.
            state.startX = 0;
            state.startY = 0;
            return trigger(state, view, ex, ey, name, index, listener);
        }
        return true;
    }

    private boolean handleUp(SlideState state, MotionEvent event, View view,
                             String name, int index, ActionCallback listener) {
        if (state.triggered) return true;// 已提前触发
        float ex = event.getX(), ey = event.getY();
        // 无阈值配置时直接触发
        if (isNoThreshold(state)) {
            state.startX = 0;
            state.startY = 0;
            return trigger(state, view, ex, ey, name, index, listener);
        }
        // Below the threshold or in the wrong direction the UP returns false and the start point
        // is left unchanged.
        if (!exceedsThreshold(state, ex, ey, state.startX, state.startY)) return false;
        state.startX = 0;
        state.startY = 0;
        return trigger(state, view, ex, ey, name, index, listener);
    }

    /**
     * 判定滑动是否满足所有条件（方向 + 角度 + 距离）。
     */
    private boolean exceedsThreshold(SlideState state, float currentX, float currentY, float startX, float startY) {
        // Direction and angle are matched by GestureUtil first; a mismatch rejects the slide
        // regardless of distance.
        if (!GestureUtil.matchesDirection(currentX - startX, currentY - startY, state.direction, state.slideAngle)) return false;
        if (state.calcMethod == 1) {// 由 GestureUtil 计算距离
            int realDist = dpToPx(GestureUtil.directionalDistance(
                    currentX - startX, currentY - startY, state.direction, 1
            ));
            // slideMinThreshold takes priority whenever it is 0 or more, otherwise distance is
            // used; this branch requires strictly greater, unlike the greater-or-equal comparison
            // below.
            return realDist > (state.slideMinThreshold >= 0 ? state.slideMinThreshold : state.distance);
        }
        // 按方向分量或欧几里得距离
        int dx = dpToPx(currentX - startX);
        int dy = dpToPx(currentY - startY);
        int dist;
        // An empty or unrecognized direction falls into default and uses the Euclidean length;
        // left and up are negated so that movement in the named direction is positive. At density
        // 2 with direction "right", start x 10 and current x 70 give dx (int)(30 + 0.5) = 30, and
        // with distance 30 the check 30 >= 30 passes.
        switch (state.direction) { default:case "all": dist = (int) Math.abs(Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2))); break;
            case "left":dist = -dx;break;
            case "right":dist = dx;break;
            case "up":dist = -dy;break;
            case "down":dist = dy;break;
        }
        return dist >= (state.slideMinThreshold >= 0 ? state.slideMinThreshold : state.distance);// 优先使用 slideMinThreshold，否则使用 distance
    }

    /** 无阈值配置判定：distance=0、未指定 slideMinThreshold、未设置角度且 calcMethod≠1 → 抬起时直接触发 */
    private boolean isNoThreshold(SlideState state) {
        return state.distance == 0
                && state.slideMinThreshold < 0
                && !GestureUtil.isAngleSet(state.slideAngle)
                && state.calcMethod != 1;
    }

    /**
     * 触发手势回调，统一处理所有限制条件检查。
     * 所有条件（频率、有效时间、屏幕内等）在此集中检查。
     */
    private boolean trigger(SlideState state, View view, float currentX, float currentY,
                            String name, int index, ActionCallback listener) {
        // 剩余次数已用尽
        if (state.frequencyLeft.get() <= 0) {
            return false;
        }
        // valid=false 前置检查（checkTimeout 设置）
        if (!state.valid) {
            return false;
        }
        // 屏幕内检查
        if (state.inView == 1) {
            // With inView 1, the current point must lie inside the view and the last-event flag
            // from eventArgs must be true.
            if (!isInsideView(view, currentX, currentY) || !state.lastEventInView) {
                return false;
            }
        }
        // triggered is set only after every limit passes, so a refused attempt leaves later events
        // free to try again.
        state.triggered = true;
        // Integer.MAX_VALUE 是"不限制"的标志，不做递减
        if (state.frequencyLeft.get() != Integer.MAX_VALUE) {
            // With frequency 3 the counter goes 3, 2, 1, 0 over three triggers, and a fourth
            // attempt is refused by the first check above.
            state.frequencyLeft.decrementAndGet();
        }
        if (listener != null) {
            listener.onComplete();
        }
        return true;
    }

    /** 判断坐标是否在 View 内 */
    private static boolean isInsideView(View view, float x, float y) {
        // A null view skips the bounds test; x and y are the event's view-relative coordinates,
        // checked from 0 inclusive to width and height exclusive.
        if (view == null) return true;
        return x >= 0 && x < view.getWidth()
                && y >= 0 && y < view.getHeight();
    }

    private static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (density <= 0) density = 1.0f;
        // Divides by the system display density, replacing a non-positive density with 1, and adds
        // 0.5 before the int cast: at density 3, 100 gives (int)(33.83) = 33, while negative
        // values are truncated toward zero, so -59.5 becomes -59.
        return (int) (dp / density + 0.5f);// 四舍五入
    }

    private static String pointerKey(int pointerId, int index) {
        return CommonHelpers.concatIntString(pointerId,index, "_");
    }

    /** 多指状态：记录每根手指的起点 */
    @Metadata2(values = {0, 1, 609, 214})
    private static class PointerState {
        // Start point of one pointer in view-relative coordinates; moved marks that this pointer
        // has already produced a trigger attempt.
        public float startY;
        public float startX;
        public boolean moved;
    }

    @Metadata2(values = {0, 1, 609, 737})
    private static class SlideState {
        public float startY;
        public float startX;
        public int calcMethod;
        public int slideAngle;
        public int distance = 0;
        // Integer.MAX_VALUE means unlimited: applyParams may replace it once from frequency, and
        // trigger never decrements it.
        public AtomicInteger frequencyLeft = new AtomicInteger(Integer.MAX_VALUE);
        public int effectiveDuration = Integer.MAX_VALUE;
        // -1 marks unknown; handleTouch replaces it with the attach time from eventArgs or the
        // first event's wall-clock time before checkTimeout reads it.
        public long viewAttachTime = -1;
        public boolean valid = true;
        // Only the value 1 enables the in-view check; ignoreUp likewise acts only when 1, letting
        // MOVE trigger as well as UP.
        public int inView = 0;
        public String direction = "";
        public int ignoreUp = 0;
        /** adaptTwoFinger：多指独立判定，默认 false */
        public boolean adaptTwoFinger = false;
        /** 精确最小滑动距离阈值（dp），-1 表示未指定 */
        public int slideMinThreshold = -1;
        // Set by trigger on success and cleared on DOWN, blocking further triggers within one
        // touch sequence.
        public boolean triggered = false;
        public boolean lastEventInView = true;
        /** 多指场景下每根手指独立起点状态。仅 adaptTwoFinger=true 时使用 */
        public final Map<String, PointerState> pointers = new HashMap<>();
    }

    @Override
    public void cancel(String pageId, int actionIndex) {
        // Removing the state discards its parameters, counter and validity, so the next event for
        // the key starts from defaults.
        SlideState state = slideStates.remove(KeyUtil.actionKey(pageId, actionIndex));
        if (state != null) {
            state.pointers.clear();
        }
    }

    @Override
    public void cancelByPrefix(String pageId) {
        final String prefix = KeyUtil.pagePrefix(pageId);
        // Entries are deleted through the iterator so the map can be modified while it is being
        // traversed.
        final Iterator<Map.Entry<String, SlideState>> it = slideStates.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, SlideState> entry = it.next();
            if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
                // 清理多指状态
                SlideState ss = entry.getValue();
                if (ss != null) {
                    ss.pointers.clear();
                }
                it.remove();
            }
        }
    }
}
