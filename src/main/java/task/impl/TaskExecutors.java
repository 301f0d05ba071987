/*
 * Shared executors for tasks: one static instance holds a main-thread executor and a single
 * scheduled thread, and a factory builds a fresh background pool on each call, sized from the
 * processor count read once at class load.
 */
package task.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors, the core size is 5 and the maximum size is 9.
   */
  public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
  public static final TaskExecutors instance = new TaskExecutors();
  public final Executor mainExecutor;
  // One shared thread for delayed work (cancel-after timers); it starts with the first task.
  public final ScheduledExecutorService scheduledExecutor;

  public TaskExecutors() {
    this.mainExecutor = new MainThreadExecutor();
    this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
  }

  public static Executor getMainExecutor() {
    return instance.mainExecutor;
  }

  public static ExecutorService newBackgroundExecutor() {
    // The queue is unbounded, so a ThreadPoolExecutor queues work once its core threads are busy
    // and would only grow past CORE_POOL_SIZE if the queue filled.
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue());
    // Lets even core threads exit after one idle second, so an unused pool ends up holding no
    // threads.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  // Posts every command to the main looper.
  public static class MainThreadExecutor implements Executor {
    public MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable command) {
      new Handler(Looper.getMainLooper()).post(command);
    }
  }
}
