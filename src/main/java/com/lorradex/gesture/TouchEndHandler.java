/*
 * Fires the action callback when a touch is released only after being held for at least a delay,
 * which is 500 ms unless params supply "delay". handleTouch keeps one TapState per key built from
 * the event name and id. On ACTION_DOWN it schedules a main-looper message that marks the state
 * fired, and on ACTION_UP it checks that flag to choose between completing the action and passing
 * the event on. cancel and cancelByPrefix drop states along with their pending messages.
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

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * touchEnd手势
 */
@Metadata2(value = {0, 1, 609, 20})
public class TouchEndHandler implements GestureListener, CancelListener {

  // Keyed by KeyUtil.buildKey(eventName, id); an entry stays until cancel or cancelByPrefix
  // removes it.
  public final Map<String, TapState> pendingStates = new HashMap<>();

  @Override
  public boolean canHandle(String eventName) {
    return "touchEnd".equals(eventName);
  }

  @Override
  public boolean handleTouch(String eventName, String selector, int id, Map<String, Object> params,
                             Map<String, Object> eventArgs, ActionCallback callback) {
    String key = KeyUtil.buildKey(eventName, id);
    // The state is created and stored before the MotionEvent is checked, so even a call without a
    // usable event leaves an entry behind.
    TapState state = pendingStates.get(key);
    if (state == null) {
      state = new TapState();
      state.handler = createHandler(state);
      pendingStates.put(key, state);
    }

    // A null params keeps the state's previous delay. A map without "delay" resets it to 500, and
    // parsing passes 500 as the default.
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

    // Actions not listed here, such as ACTION_MOVE, fall through to return true.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Clearing first keeps a single timer per key, so a repeated DOWN restarts the countdown:
        // with delay 500, a second DOWN at 300 ms moves firing to 800 ms.
        state.handler.removeMessages(MSG_TAP_COMPLETE);
        state.handler.sendEmptyMessageDelayed(MSG_TAP_COMPLETE, state.delayMs);
        break;
      case MotionEvent.ACTION_UP:
        // fired is true only if the timer ran before this UP, meaning the press lasted at least
        // delayMs. The flag is reset so the next press starts clean.
        if (state.fired) {
          state.fired = false;
          state.handler.removeMessages(MSG_TAP_COMPLETE);
          // 通知完成
          if (callback != null) callback.onComplete();
          return true;
        }
        // 短按 取消了 长按的回调
        state.handler.removeMessages(MSG_TAP_COMPLETE);
        state.fired = false;
        // 短按 让元素继续消耗
        return false;
      // Cancel discards the countdown and the flag but still returns true.
      case MotionEvent.ACTION_CANCEL:
        // 取消了 长按的回调
        state.handler.removeMessages(MSG_TAP_COMPLETE);
        state.fired = false;
        break;
    }
    return true;
  }

  private static final int MSG_TAP_COMPLETE = 1102;
  // Runs on the main looper and holds the state only weakly, so a queued message does not keep a
  // state alive; once the state has been collected, the message is ignored.
  @Metadata2(value = {0, 1, 609, 956})
  private static final class TapHandler extends Handler {
    public final WeakReference<TapState> stateRef;

    public TapHandler(TapState state) {
      super(Looper.getMainLooper());
      this.stateRef = new WeakReference<>(state);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_TAP_COMPLETE) {
        TapState state = stateRef.get();
        if (state != null) {
          state.fired = true;
          // 执行一次就够了
          removeMessages(MSG_TAP_COMPLETE);
          return;
        }
      }
    }
  }

  private static Handler createHandler(TapState state) {
    return new TapHandler(state);
  }

  @Override
  public void cancel(String eventName, int id) {
    // Removing the entry and clearing all of its handler messages means a later event with the
    // same key starts with a fresh state and the default delay.
    String key = KeyUtil.buildKey(eventName, id);
    TapState state = pendingStates.remove(key);
    if (state != null && state.handler != null) {
      state.handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void cancelByPrefix(String eventName) {
    String prefix = KeyUtil.buildPrefix(eventName);
    // Iterates explicitly so entries can be removed during the walk; every key starting with the
    // built prefix is dropped along with its queued messages.
    Iterator<Map.Entry<String, TapState>> iterator = pendingStates.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, TapState> entry = iterator.next();
      if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
        TapState state = entry.getValue();
        if (state != null && state.handler != null) {
          state.handler.removeCallbacksAndMessages(null);
        }
        iterator.remove();
      }
    }
  }

  // Mutable per-key record: handler carries the timer, delayMs sets its length, and fired records
  // whether the timer elapsed during the current press.
  @Metadata2(value = {0, 1, 609, 177})
  private static class TapState {
    public Handler handler;
    public int delayMs = 500;
    public boolean fired;
  }
}
