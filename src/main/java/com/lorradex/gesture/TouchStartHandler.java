/*
 * Fires the action callback once a touch has been held down for a delay, which is 500 ms unless
 * params supply "delay". The callback is dropped if the finger lifts or the gesture is cancelled
 * first. handleTouch keeps one TouchState per key built from the event name and id. On ACTION_DOWN
 * it posts a delayed main-looper message that carries the callback in a PendingTouch, and
 * ActionHandler calls the callback when that message arrives. handleTouch returns false on every
 * path, so the event is never reported as consumed. cancel and cancelByPrefix remove states and
 * clear their queued messages.
 */
package com.lorradex.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.event.CancelListener;
import com.lorradex.event.GestureListener;
import com.lorradex.event.KeyUtil;
import com.lorradex.util.NumberParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * touchStart手势
 */
@Metadata2(value = {0, 1, 609, 43})
public class TouchStartHandler implements GestureListener, CancelListener {

  // Keyed by KeyUtil.buildKey(eventName, id); an entry stays until cancel or cancelByPrefix
  // removes it.
  public final Map<String, TouchState> pendingStates = new HashMap<>();

  @Override
  public boolean canHandle(String eventName) {
    return "touchStart".equals(eventName);
  }

  @Override
  public boolean handleTouch(String eventName, String selector, int id, Map<String, Object> params,
                             Map<String, Object> eventArgs, ActionCallback callback) {
    String key = KeyUtil.buildKey(eventName, id);
    TouchState state = pendingStates.get(key);
    if (state == null) {
      state = new TouchState();
      // The handler keeps no reference to the state; each message carries what it needs in its
      // obj.
      state.handler = createHandler();
      pendingStates.put(key, state);
    }

    // A null params keeps the previous delay. A map without "delay" resets it to 500, which is
    // also the default passed to the parser.
    if (params != null) {
      Object delayObj = params.get("delay");
      if (delayObj == null) {
        state.delayMs = 500;
      } else {
        state.delayMs = NumberParser.parseIntOrDefault(String.valueOf(delayObj), 500);
      }
    }

    MotionEvent ev = EventArgs.getMotionEvent(eventArgs);
    if (ev == null) return false;

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 取消上一次的
        state.handler.removeMessages(MSG_TOUCH_START);
        // 计划一个新的
        Message msg = state.handler.obtainMessage(MSG_TOUCH_START, new PendingTouch(callback, eventName, id, state.delayMs));
        // The callback captured here is the one from this DOWN, and the earlier message was
        // removed just above, so only the latest DOWN's callback can fire.
        state.handler.sendMessageDelayed(msg, state.delayMs);
        break;
      // Both actions drop a message that has not yet been delivered. With delay 500, an UP at 400
      // ms stops the callback, but an UP at 600 ms comes after it has already run and undoes
      // nothing.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // 取消了触摸
        state.handler.removeMessages(MSG_TOUCH_START);
        break;
    }
    return false;
  }

  private static final int MSG_TOUCH_START = 1101;
  // Bound to the main looper, so callbacks run on the main thread whatever thread posted them;
  // messages whose obj is not a PendingTouch are ignored.
  @Metadata2(value = {0, 1, 609, 68})
  private static final class ActionHandler extends Handler {
    public ActionHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_TOUCH_START) {
        Object obj = msg.obj;
        if (obj instanceof PendingTouch) {
          PendingTouch pending = (PendingTouch) obj;
          // A null callback is skipped, but the message still counts as handled.
          if (pending.callback != null) pending.callback.onComplete();
          // 其实 只需要执行一次就够了
          removeMessages(MSG_TOUCH_START);
          return;
        }
      }
    }
  }

  private static Handler createHandler() {
    return new ActionHandler();
  }

  @Override
  public void cancel(String eventName, int id) {
    // Removing the entry and clearing its messages means a later event with this key gets a new
    // state with the default delay.
    String key = KeyUtil.buildKey(eventName, id);
    TouchState state = pendingStates.remove(key);
    if (state != null && state.handler != null) {
      state.handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void cancelByPrefix(String eventName) {
    String prefix = KeyUtil.buildPrefix(eventName);
    // Iterates explicitly so entries can be removed during the walk; every key starting with the
    // built prefix is dropped with its queued messages.
    Iterator<Map.Entry<String, TouchState>> iterator = pendingStates.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, TouchState> entry = iterator.next();
      if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
        TouchState state = entry.getValue();
        if (state != null && state.handler != null) {
          state.handler.removeCallbacksAndMessages(null);
        }
        iterator.remove();
      }
    }
  }

  // Payload of one scheduled message; key holds the event name passed to handleTouch, not the map
  // key.
  @Metadata2(value = {0, 1, 609, 298})
  private static class PendingTouch {
    public final ActionCallback callback;
    public final String key;
    public final int id;
    public final int delayMs;

    public PendingTouch(ActionCallback callback, String key, int id, int delayMs) {
      this.callback = callback;
      this.key = key;
      this.id = id;
      this.delayMs = delayMs;
    }
  }

  // Per-key handler plus the delay most recently set for that key.
  @Metadata2(value = {0, 1, 609, 195})
  private static class TouchState {
    public Handler handler;
    public int delayMs = 500;
  }
}
