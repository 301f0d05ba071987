/*
 * Turns the raw touch stream on a view into slide and long-press reports for a SlideListener, and
 * sends a tap notification to the GestureTracker when neither happens. dispatchTouchEvent first
 * lets the GestureTracker veto and record each event, then copies device details into the
 * listener's device info. It then routes the event to a single-pointer path or a per-pointer path,
 * chosen by a shared multi-touch flag. Both paths measure movement from the down position against
 * thresholds read from the AiCharacterListFlow config, with dp distances converted to pixels. A
 * delayed handler message with what 0x01 makes onMessage test for a finger held still, and the
 * slideFired flag, the down/last coordinates and the pointer map are shared state that a down
 * event must set first.
 */
package com.lorradex.mp;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.ad2.DeviceInfo;
import com.lorradex.device.TouchDeviceInfo;
import com.lorradex.model2.AiCharacterListFlow;
import com.lorradex.model2.SlideEvent;
import com.lorradex.gesture.GestureUtil;
import unnamed.DimensionUtils;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.ListenerHandler;
import com.lorradex.tracking.GestureTracker;
import com.lorradex.bridge7.ExecutorProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A {@link View} that intercepts touch events to detect slides in the
 * configured directions and long presses, and reports them to a
 * {@link SlideListener}. Uses a {@link ListenerHandler} for the long-press
 * timeout and supports single/multi-touch.
 *
 * <p>Implements {@link Function} so that a proxy reference can be handed in
 * through a SparseArray whose key 0 holds {@code -6}.
 */
@Metadata2(value = {0, 1, 819, 2356})
public class SlideInterceptView extends android.view.View implements ExecutorProvider.MessageCallback, Function {

    // ---- Direction flags ----
    public static final int SLIDE_UP = 0x01;
    public static final int SLIDE_DOWN = 0x02;
    public static final int SLIDE_LEFT = 0x04;
    public static final int SLIDE_RIGHT = 0x08;
    public static final int SLIDE_THRESHOLD_DEFAULT = 0x37;
    public static final int LONG_PRESS_THRESHOLD_DEFAULT = 0x0a;

    /**
     * Listener for slide events on the intercept view.
     */
    public interface SlideListener {
        /**
         * Called from the touch paths and onMessage; in single-touch mode the slideFired guard
         * limits it to one call per gesture, and in multi-touch mode the consumed flag limits it
         * to one call per pointer.
         */
        void onSlide(View view, SlideEvent event);
        /**
         * applyDeviceInfo assigns the result to a DeviceInfo and writes device id, source and tool
         * type into it on every dispatched event; a null result skips that step.
         */
        TouchDeviceInfo getDeviceInfo();
    }

    // ---- Fields ----
    public final AiCharacterListFlow config;
    public final SlideListener listener;
    public final GestureTracker interceptor = new GestureTracker();
    // Delivers delayed messages back to onMessage; only what 0x01 is posted, as the long-press
    // timer, and up, cancel and reset() remove it.
    public final ListenerHandler handler = new ListenerHandler(this);

    // Set once any slide or long press has been reported for the current gesture;
    // dispatchTouchEvent returns its negation, and while it is set no tap is sent.
    public boolean slideFired = false;
    // Down position, down time and latest position of the gesture (of pointer 0 in multi-touch
    // mode); onMessage reads them for the single-touch long-press check.
    public float downX, downY;
    public long downTime;
    public float lastX, lastY;
    public MotionEvent lastEvent;

    // Multi-touch: pointer ID -> touch point
    public final Map<Integer, TouchPoint> touchPoints = new HashMap<>();

    // Set by apply() from slot 1 of a SparseArray whose slot 0 holds -6.
    public Object ats_proxy_ref;

    /** Single-touch point tracking for multi-touch mode. */
    @Metadata2(value = {0, 1, 819, 1910})
    private static class TouchPoint {
        public float downX, downY;
        public long downTime;
        public float lastX, lastY;
        public MotionEvent event;
        // Set once this pointer has produced a report, so later moves, lifts and the timer skip
        // it.
        public boolean consumed = false;

        public TouchPoint(float x, float y, long time, MotionEvent evt) {
            this.downX = x;
            this.downY = y;
            this.downTime = time;
            this.lastX = x;
            this.lastY = y;
            this.event = evt;
        }
    }

    // cfg is read again on every event, so values changed in it apply at once; l may be null, in
    // which case detection still runs but reports are dropped.
    public SlideInterceptView(Context context, AiCharacterListFlow cfg, SlideListener l) {
        super(context);
        this.config = cfg;
        this.listener = l;
    }

    /**
     * Dispatch touch events to the single- or multi-touch handler after
     * passing them to the GestureTracker.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A vetoed event is neither tracked nor handled, and returning false leaves it unconsumed.
        if (interceptor.isIntercepted(event)) return false;
        interceptor.track(this, String.valueOf(getId()), event);

        applyDeviceInfo(event);

        // The flag is queried on every event rather than once per gesture.
        if (AdSdkContext.getSharedHelper().isMultiTouchEnabled()) {
            return handleMultiTouch(event);
        } else {
            return handleSingleTouch(event);
        }
    }

    /**
     * Cancels the pending long-press check and clears tracked pointers.
     */
    public void reset() {
        // Leaves slideFired and the recorded coordinates untouched; the next down event resets
        // those.
        handler.removeMessages(0x01);
        touchPoints.clear();
    }

    // Runs when the long-press timer armed on the first down expires, and never inspects the
    // message itself. In multi-touch mode, every unconsumed pointer that has stayed within the
    // long-press distance for the delay gets its own type 5 report.
    @Override
    public void onMessage(Message msg) {
        // Long press detected by ListenerHandler
        if (AdSdkContext.getSharedHelper().isMultiTouchEnabled()) {
            boolean anyFired = false;
            for (Map.Entry<Integer, TouchPoint> entry : touchPoints.entrySet()) {
                TouchPoint tp = entry.getValue();
                if (tp == null || tp.consumed) continue;
                float dx = tp.lastX - tp.downX;
                float dy = tp.lastY - tp.downY;
                long duration = System.currentTimeMillis() - tp.downTime;
                if (checkSlideDistance(dx, dy, duration,
                        config.getLongPressDelay(),
                        DimensionUtils.toPx(getContext(), config.getLongPressDistanceDp()))) {
                    tp.consumed = true;
                    if (listener != null) {
                        listener.onSlide(this, buildSlideEvent(
                                (byte) 5,
                                tp.downTime, tp.downX, tp.downY,
                                tp.lastX, tp.lastY));
                    }
                    anyFired = true;
                }
            }
            if (anyFired) {
                slideFired = true;
            }
        } else {
            // Uses the last position stored by handleSingleTouch; e.g. down at (100,200), last
            // move at (104,197), delay 500 ms, distance 10 px: dx 4 and dy -3 stay within 10 px,
            // so once 500 ms have elapsed one type 5 report is sent.
            float dx = lastX - downX;
            float dy = lastY - downY;
            int longPressDelay = config.getLongPressDelay();
            int longPressDistance = DimensionUtils.toPx(getContext(), config.getLongPressDistanceDp());

            // The !slideFired test keeps a gesture that already reported from reporting again.
            if (checkSlideDistance(dx, dy, System.currentTimeMillis() - downTime,
                    longPressDelay, longPressDistance) && !slideFired) {
                slideFired = true;
                if (listener != null) {
                    listener.onSlide(this, buildSlideEvent(
                            (byte) 5,
                            downTime, downX, downY, lastX, lastY));
                }
            }
        }
    }

    /**
     * If {@code input} is a SparseArray whose slot 0 holds {@code -6}, stores
     * its slot 1 in {@link #ats_proxy_ref}.
     *
     * @param input A SparseArray, or any other value.
     * @return Always null.
     */
    @Override
    public Object apply(Object input) {
        if (input instanceof SparseArray) {
            SparseArray<?> seed = (SparseArray<?>) input;
            Object slot0 = seed.get(0);
            if (slot0 instanceof Integer && ((Integer) slot0).intValue() == -6) {
                // Only a boxed Integer equal to -6 in slot 0 matches. A match replaces any earlier
                // reference, and any other input leaves it unchanged.
                ats_proxy_ref = seed.get(1);
            }
        }
        return null;
    }

    // Returns true while nothing has fired in this gesture. Thresholds are recomputed from config
    // on every event.
    private boolean handleSingleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        // A cancel with zero raw coordinates reuses the last known position
        if (action == MotionEvent.ACTION_CANCEL &&
                event.getRawX() == 0f && event.getRawY() == 0f &&
                isFullScreen()) {
            x = lastX;
            y = lastY;
        } else {
            lastX = x;
            lastY = y;
        }
        this.lastEvent = event;

        // Deltas are taken from the previous down; on ACTION_DOWN they come from the old down
        // position and are not used.
        float dx = x - downX;
        float dy = y - downY;
        long duration = System.currentTimeMillis() - downTime;
        int directionMask = config.getDirectionMask();
        int slideThreshold = DimensionUtils.toPx(getContext(), config.getSlideDistanceDp());
        int longPressDelay = config.getLongPressDelay();
        int longPressDistance = DimensionUtils.toPx(getContext(), config.getLongPressDistanceDp());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the flag lets the new gesture fire again. The timer is armed only for a
                // positive delay, which matches checkSlideDistance treating a non-positive delay
                // as never a long press.
                slideFired = false;
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                if (longPressDelay > 0) {
                    handler.sendEmptyMessageDelayed(0x01, longPressDelay);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // In slide mode a direction match wins over a long-press match; in other modes a
                // move can only complete a long press, and directions are judged only on lift or
                // cancel.
                if (config.getSlideMode() == 1) {
                    // Slide mode: fire on direction match
                    if (checkDirections(dx, dy, directionMask, slideThreshold)) {
                        // slideFired is cleared on ACTION_DOWN; once set, no further slide fires
                        // and no tap is reported for the rest of the gesture.
                        if (!slideFired) {
                            slideFired = true;
                            if (listener != null) {
                                listener.onSlide(this, buildSlideEvent(
                                        (byte) 2,
                                        downTime, downX, downY, x, y));
                            }
                        }
                    } else if (checkSlideDistance(dx, dy, duration,
                            longPressDelay, longPressDistance)) {
                        if (!slideFired) {
                            slideFired = true;
                            if (listener != null) {
                                listener.onSlide(this, buildSlideEvent(
                                        (byte) 5,
                                        downTime, downX, downY, x, y));
                            }
                        }
                    }
                } else {
                    // Long-press mode
                    if (checkSlideDistance(dx, dy, duration,
                            longPressDelay, longPressDistance)) {
                        if (!slideFired) {
                            slideFired = true;
                            if (listener != null) {
                                listener.onSlide(this, buildSlideEvent(
                                        (byte) 5,
                                        downTime, downX, downY, x, y));
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Stopping the timer first keeps onMessage from reporting after the gesture ended.
                handler.removeMessages(0x01);

                // When such a cancel is not allowed, the break leaves the gesture unreported and
                // sends no tap.
                if (event.getAction() == MotionEvent.ACTION_CANCEL &&
                        event.getRawX() == 0f && event.getRawY() == 0f) {
                    // Such a cancel is only evaluated when allowed
                    if (!AdSdkContext.getSharedHelper().isCancelAllowed()) break;
                }

                // Slide check first, then long press, otherwise a tap
                if (checkDirections(dx, dy, directionMask, slideThreshold)) {
                    if (!slideFired) {
                        slideFired = true;
                        if (listener != null) {
                            // A cancel that gets here is reported as type 7 and a lift as type 2,
                            // so the two stay distinguishable.
                            byte source = event.getAction() == MotionEvent.ACTION_CANCEL
                                    ? (byte) 7
                                    : (byte) 2;
                            listener.onSlide(this, buildSlideEvent(
                                    source, downTime, downX, downY, x, y));
                        }
                    }
                } else if (checkSlideDistance(dx, dy, duration,
                        longPressDelay, longPressDistance)) {
                    if (!slideFired) {
                        slideFired = true;
                        if (listener != null) {
                            listener.onSlide(this, buildSlideEvent(
                                    (byte) 5,
                                    downTime, downX, downY, x, y));
                        }
                    }
                } else if (!slideFired) {
                    // A tap is reported only when the lift stayed under the slide threshold, did
                    // not qualify as a long press, and nothing fired earlier, e.g. a quick 3 px
                    // jitter.
                    interceptor.notifyTap(this);
                }
                break;
            }
        }

        // False after a report tells the caller this view did not consume the event.
        return !slideFired;
    }

    // Tracks each pointer by id and evaluates it on its own. Only the first ACTION_DOWN sets the
    // shared down fields and arms the timer, so later fingers reach a long press through moves,
    // lifts or that single timer.
    private boolean handleMultiTouch(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                TouchPoint tp = new TouchPoint(x, y, System.currentTimeMillis(), event);
                touchPoints.put(pointerId, tp);

                if (action == MotionEvent.ACTION_DOWN) {
                    downX = x;
                    downY = y;
                    downTime = tp.downTime;
                    lastX = x;
                    lastY = y;
                    lastEvent = event;
                    int longPressDelay = config.getLongPressDelay();
                    if (longPressDelay > 0) {
                        handler.sendEmptyMessageDelayed(0x01, longPressDelay);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                boolean anySlide = false;
                // Unknown or consumed pointers are skipped before their positions are updated, so
                // a reported pointer keeps the position it had when it fired.
                for (int i = 0; i < pointerCount; i++) {
                    int id = event.getPointerId(i);
                    TouchPoint point = touchPoints.get(id);
                    if (point == null || point.consumed) continue;

                    float px = event.getX(i);
                    float py = event.getY(i);
                    point.lastX = px;
                    point.lastY = py;
                    point.event = event;

                    if (checkPointerSlide(point, px - point.downX,
                            py - point.downY, System.currentTimeMillis() - point.downTime,
                            px, py, event, false)) {
                        anySlide = true;
                    }
                }

                // The shared last position follows whichever pointer sits at index 0 in this
                // event.
                if (event.getPointerCount() > 0) {
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                    lastEvent = event;
                }

                if (anySlide) {
                    slideFired = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL: {
                // A zero-raw cancel gets one last chance to report a direction slide, and only if
                // cancels are allowed and nothing has fired yet.
                if (event.getRawX() == 0f && event.getRawY() == 0f) {
                    // Cancel with zero raw coordinates
                    handler.removeMessages(0x01);
                    if (AdSdkContext.getSharedHelper().isCancelAllowed() && !slideFired) {
                        if (isFullScreen()) {
                            // Find slide among multi-pointer
                            for (TouchPoint p : touchPoints.values()) {
                                if (p.consumed) continue;
                                float dx = p.lastX - p.downX;
                                float dy = p.lastY - p.downY;
                                if (checkDirections(dx, dy,
                                        config.getDirectionMask(),
                                        DimensionUtils.toPx(getContext(),
                                                config.getSlideDistanceDp()))) {
                                    if (listener != null) {
                                        listener.onSlide(this, buildSlideEvent(
                                                (byte) 7,
                                                p.downTime, p.downX, p.downY,
                                                p.lastX, p.lastY));
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Outside full screen, the end point is taken as the origin; e.g. down
                            // at (300,800) gives dx -300 and dy -800, and any report carries -1,-1
                            // as its end.
                            float dx = 0f - downX;
                            float dy = 0f - downY;
                            if (checkDirections(dx, dy,
                                    config.getDirectionMask(),
                                    DimensionUtils.toPx(getContext(),
                                            config.getSlideDistanceDp()))) {
                                if (listener != null) {
                                    listener.onSlide(this, buildSlideEvent(
                                            (byte) 7,
                                            downTime, downX, downY, -1f, -1f));
                                }
                            }
                        }
                    }
                }

                // Full reset
                handler.removeMessages(0x01);
                touchPoints.clear();
                // Clearing slideFired makes the method return true for the cancel itself, and it
                // readies the state for the next gesture.
                slideFired = false;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is judged at its last recorded move position, not at the up
                // event's coordinates, and directions are always checked (isUp true).
                TouchPoint upPoint = touchPoints.get(pointerId);
                if (upPoint != null && !upPoint.consumed) {
                    float px = upPoint.lastX;
                    float py = upPoint.lastY;
                    float dx = px - upPoint.downX;
                    float dy = py - upPoint.downY;
                    long duration = System.currentTimeMillis() - upPoint.downTime;

                    if (checkPointerSlide(upPoint, dx, dy, duration, px, py,
                            event, true)) {
                        slideFired = true;
                    }
                }
                touchPoints.remove(pointerId);
                if (action == MotionEvent.ACTION_UP) {
                    handler.removeMessages(0x01);
                    // A tap needs no report in this gesture and no pointers left in the map; a
                    // leftover entry suppresses it.
                    if (!slideFired && touchPoints.isEmpty()) {
                        interceptor.notifyTap(this);
                    }
                    touchPoints.clear();
                    // Because of this reset, ACTION_UP always returns true, even after a report.
                    slideFired = false;
                }
                break;
        }

        return !slideFired;
    }

    /**
     * Check if a point qualifies for slide detection.
     */
    private boolean checkPointerSlide(TouchPoint point, float dx, float dy,
                                      long duration, float moveX, float moveY,
                                      MotionEvent event, boolean isUp) {
        // Checks direction first, then long press. Either report marks the point consumed and
        // returns true so the caller sets slideFired; e.g. on a move with slide mode 0, only the
        // long-press test runs.
        int directionMask = config.getDirectionMask();
        int slideThreshold = DimensionUtils.toPx(getContext(), config.getSlideDistanceDp());
        int longPressDelay = config.getLongPressDelay();
        int longPressDistance = DimensionUtils.toPx(getContext(), config.getLongPressDistanceDp());

        // Direction check on pointer up, or on moves in slide mode
        if (isUp || config.getSlideMode() == 1) {
            if (checkDirections(dx, dy, directionMask, slideThreshold) &&
                    !point.consumed) {
                point.consumed = true;
                if (listener != null) {
                    listener.onSlide(this, buildSlideEvent(
                            (byte) 2, point.downTime,
                            point.downX, point.downY, moveX, moveY));
                }
                return true;
            }
        }

        // Check long-press distance
        if (!point.consumed && checkSlideDistance(dx, dy, duration,
                longPressDelay, longPressDistance)) {
            point.consumed = true;
            if (listener != null) {
                listener.onSlide(this, buildSlideEvent(
                        (byte) 5, point.downTime,
                        point.downX, point.downY, moveX, moveY));
            }
            return true;
        }
        return false;
    }

    /**
     * Check if movement in any configured direction exceeds threshold.
     */
    private boolean checkDirections(float dx, float dy, int mask, int threshold) {
        // Each flag is its own bit, so a mask such as 0x05 enables up and left. Directions are
        // tried up, down, left, right, the first match wins, and a mask of 0 always yields false.
        boolean up = (mask & SLIDE_UP) == SLIDE_UP;
        boolean down = (mask & SLIDE_DOWN) == SLIDE_DOWN;
        boolean left = (mask & SLIDE_LEFT) == SLIDE_LEFT;
        boolean right = (mask & SLIDE_RIGHT) == SLIDE_RIGHT;

        if (up && checkDirection(dx, dy, "up", threshold)) return true;
        if (down && checkDirection(dx, dy, "down", threshold)) return true;
        if (left && checkDirection(dx, dy, "left", threshold)) return true;
        return right && checkDirection(dx, dy, "right", threshold);
    }

    // Both GestureUtil tests must pass: the delta lies in the named direction for the configured
    // orientation, and the distance for the screen mode strictly exceeds the threshold, so a
    // distance equal to it fails.
    private boolean checkDirection(float dx, float dy, String dir, int threshold) {
        return GestureUtil.inDirection(dx, dy, dir, config.getOrientation()) &&
                GestureUtil.directionDistance(dx, dy, dir, config.getScreenMode()) > threshold;
    }

    private boolean checkSlideDistance(float dx, float dy, long duration,
                                       int timeThreshold, int distThreshold) {
        // True means the finger was held still: at least timeThreshold ms elapsed and neither |dx|
        // nor |dy| exceeds distThreshold. E.g. delay 500, distance 10 px: 600 ms with dx 4, dy -3
        // passes; 600 ms with dx 12 fails; 400 ms fails.
        if (timeThreshold <= 0) return false;
        if (duration < timeThreshold) return false;
        return !((Math.abs(dx) > distThreshold) || (Math.abs(dy) > distThreshold));
    }

    /**
     * Build a SlideEvent from touch data.
     */
    private SlideEvent buildSlideEvent(byte type, long downTime, float down_x, float down_y, float x, float y) {
        // Every event gets flags 4 and consumed false; eventTime is the build time, while downTime
        // is the caller's down stamp.
        SlideEvent event = new SlideEvent();
        event.setType(type);
        event.setFlags(4);
        event.setConsumed(false);
        event.setDownTime(downTime);
        event.setEventTime(System.currentTimeMillis());
        event.setDownX(down_x);
        event.setDownY(down_y);
        event.setX(x);
        event.setY(y);
        return event;
    }

    /**
     * Copies the event's device id, source and tool type into the listener's
     * device info.
     */
    private void applyDeviceInfo(MotionEvent event) {
        if (listener != null) {
            DeviceInfo info = listener.getDeviceInfo();
            if (info != null) {
                info.setDeviceId(event.getDeviceId());
                info.setSource(event.getSource());
                // The tool type is always read from pointer index 0, even for multi-pointer
                // events.
                info.setToolType(event.getToolType(0));
            }
        }
    }

    private boolean isFullScreen() {
        // Holds when GestureUtil reports full screen for the orientation or when the screen mode
        // is 1; it decides whether zero-raw cancels reuse tracked positions.
        return GestureUtil.isFullScreen(config.getOrientation()) ||
                config.getScreenMode() == 1;
    }
}
