/*
 * Forwards DispatchEvent calls to a weakly held target. While no live target exists, void calls
 * are queued as Runnables and replayed in arrival order once setTarget is called. Each queued
 * Runnable re-reads the target when it runs, so a call is delivered only if a target is alive at
 * replay time. Query methods are never queued; they answer from the target or return zero.
 */
package com.lorradex.ad2;

import com.lorradex.model2.AdData;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import com.lorradex.meta.Metadata2;

/**
 * 延迟代理处理类
 * 
 * 该类实现了DispatchEvent接口，作为一个代理来支持在目标回调对象未准备好时缓存事件调用。
 * 当目标回调对象被设置后，缓存的事件调用将被自动执行。
 */
@Metadata2({0, 1, 449, 70})
public class PendingProxy implements DispatchEvent {

  // The weak reference means the proxy does not keep the target alive; once it is collected, get()
  // returns null and later calls queue again as if no target had been set.
  public WeakReference<DispatchEvent> target; // 目标回调对象的弱引用
  // FIFO queue of deferred void calls; only setTarget drains it, so entries stay here until a
  // target is supplied.
  public Queue<Runnable> pending = new LinkedList<>(); // 待执行任务队列

  /**
   * 设置代理的目标对象。一旦设置，将缓存的事件调用依次执行。
   *
   * @param newTarget 代理的目标
   */
  public void setTarget(DispatchEvent newTarget) {
    // Passing null still creates a WeakReference whose get() returns null; draining then runs each
    // queued Runnable without effect, and the calls are discarded.
    this.target = new WeakReference<>(newTarget); // 以弱引用保存目标
    // Example: setMuted(true) then setVolume(0.5f) with no target, then setTarget(t), calls
    // t.setMuted(true) then t.setVolume(0.5f). Calls made during the replay reach the target
    // directly because the field is already set.
    while (!pending.isEmpty()) { // 当 pending 队列不为空时
      // The try sits inside the loop, so one failing replay is dropped and the remaining entries
      // still run.
      try {
        Runnable runnable = pending.poll(); // 从队列头取出 Runnable
        if (runnable != null) {
          runnable.run(); // 执行 Runnable
        }
      } catch (Exception e) {
        // 捕获并忽略异常
      }
    }
  }

  /**
   * 获取当前代理的目标对象。
   *
   * @return 当前的目标对象
   */
  public DispatchEvent getDelegate() {
    // Returns null both before any setTarget call and after the weakly held target has been
    // collected.
    return target != null ? target.get() : null; // 若目标存在则返回目标对象
  }

  @Override
  public void onEvent(final int state, final String data) {
    // A missing reference and a collected target are treated alike; both cases defer the call.
    if (target == null || target.get() == null) {
      // The arguments are captured as they were at call time, so the replay uses this call's
      // values, not later ones.
      pending.add(new Runnable() {
        @Override
        public void run() {
          // The target is checked again at run time because it may have been cleared or collected
          // between queuing and replay; in that case the call is silently lost.
          if (target != null && target.get() != null) {
            target.get().onEvent(state, data);
          }
        }
      });
    } else {
      // With a live target the call is forwarded immediately and nothing is queued.
      target.get().onEvent(state, data);
    }
  }

  @Override
  public void onTimeChanged(final int time) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onTimeChanged(time);
          }
        }
      });
    } else {
      target.get().onTimeChanged(time);
    }
  }

  @Override
  public void onSize(final int w, final int h) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onSize(w, h);
          }
        }
      });
    } else {
      target.get().onSize(w, h);
    }
  }

  @Override
  public void onPrepared() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onPrepared();
          }
        }
      });
    } else {
      target.get().onPrepared();
    }
  }

  @Override
  public void onStateChanged(final int state) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onStateChanged(state);
          }
        }
      });
    } else {
      target.get().onStateChanged(state);
    }
  }

  @Override
  public void onMessage(final AdData msg) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onMessage(msg);
          }
        }
      });
    } else {
      target.get().onMessage(msg);
    }
  }

  @Override
  public void onSeek(final int time) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onSeek(time);
          }
        }
      });
    } else {
      target.get().onSeek(time);
    }
  }

  @Override
  public void setMuted(final boolean isMuted) {
    // State setters are deferred the same way, and repeated calls all queue. For example,
    // setMuted(true) then setMuted(false) replays both, ending unmuted.
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().setMuted(isMuted);
          }
        }
      });
    } else {
      target.get().setMuted(isMuted);
    }
  }

  @Override
  public void setProgress(final int progress) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().setProgress(progress);
          }
        }
      });
    } else {
      target.get().setProgress(progress);
    }
  }

  @Override
  public void onComplete() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onComplete();
          }
        }
      });
    } else {
      target.get().onComplete();
    }
  }

  @Override
  public void onFinish() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onFinish();
          }
        }
      });
    } else {
      target.get().onFinish();
    }
  }

  @Override
  public void onError() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onError();
          }
        }
      });
    } else {
      target.get().onError();
    }
  }

  @Override
  public void onResume() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onResume();
          }
        }
      });
    } else {
      target.get().onResume();
    }
  }

  @Override
  public void onDestroy() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onDestroy();
          }
        }
      });
    } else {
      target.get().onDestroy();
    }
  }

  @Override
  public void onRelease() {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onRelease();
          }
        }
      });
    } else {
      target.get().onRelease();
    }
  }

  @Override
  public long getDuration() {
    // Getters are not deferred: with no live target they return 0 (0L for duration) instead of
    // queuing.
    return (target != null && target.get() != null) ? target.get().getDuration() : 0L; // 通过目标查询时长
  }

  @Override
  public int getPosition() {
    return (target != null && target.get() != null) ? target.get().getPosition() : 0; // 通过目标查询当前位置
  }

  @Override
  public int getState() {
    return (target != null && target.get() != null) ? target.get().getState() : 0; // 通过目标查询状态
  }

  @Override
  public void setPauseFromExpressView(final boolean isPauseFromExpressView) {
    // This flag is queued like the event calls, so a value set before the target exists still
    // reaches it on setTarget.
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().setPauseFromExpressView(isPauseFromExpressView);
          }
        }
      });
    } else {
      target.get().setPauseFromExpressView(isPauseFromExpressView);
    }
  }

  @Override
  public void setVolume(final float volume) {
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().setVolume(volume);
          }
        }
      });
    } else {
      target.get().setVolume(volume);
    }
  }

  @Override
  public void onBounds(final float left, final float top, final float right, final float bottom, final int state) {
    // Like the other void calls, all five arguments are captured for replay if no target is
    // present yet.
    if (target == null || target.get() == null) {
      pending.add(new Runnable() {
        @Override
        public void run() {
          if (target != null && target.get() != null) {
            target.get().onBounds(left, top, right, bottom, state);
          }
        }
      });
    } else {
      target.get().onBounds(left, top, right, bottom, state);
    }
  }
}
