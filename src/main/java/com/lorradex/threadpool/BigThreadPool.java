/*
 * Runs tasks on a pool with no waiting queue. Each submitted task is first offered to the shared
 * app executor while that executor is idle. Otherwise this pool runs it, unless every thread is
 * busy, in which case the task goes to the app executor anyway. After each task, a worker may
 * drain the app executor's waiting tasks and run them inline. The shared drainers counter caps how
 * many workers do this at once.
 */
package com.lorradex.threadpool;

import com.lorradex.env.AppEnvironment;
import com.lorradex.meta.Metadata2;
import com.lorradex.task.PrioritizedTask;
import com.lorradex.util.AppLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 🎯 大型线程池类 - 提供核心的线程池功能，支持动态扩展和优先级调度
 * <p>
 * 使用场景：
 * - 需要处理大量并发任务时使用
 * - 支持任务优先级和动态线程调整
 * - 提供内存溢出保护机制
 * - 自动处理任务调度和线程池状态管理
 */
@Metadata2(values = {0, 1, 346, 32})
public class BigThreadPool extends BaseThreadPool {

    // 当前正在从应用执行器队列转移任务的线程数量
    public AtomicInteger drainers;

    /**
     * 🎯 主要功能：构造函数 - 创建大型线程池实例
     * 使用场景：初始化线程池参数，设置核心线程数、最大线程数等
     *
     * @param coreSize      核心线程数
     * @param maxSize       最大线程数
     * @param keepAliveTime 线程空闲时间
     * @param unit          时间单位
     * @param factory       线程工厂
     */
    public BigThreadPool(int coreSize, int maxSize, long keepAliveTime, TimeUnit unit, ThreadFactory factory) {
        // 调用父类构造函数，使用同步队列
        super(coreSize, maxSize, keepAliveTime, unit, new SynchronousQueue<Runnable>(), factory);

        // 初始化计数器
        this.drainers = new AtomicInteger(0);
    }

    /**
     * 🎯 主要功能：内部任务执行方法 - 应用执行器空闲时将任务转交给它
     * 使用场景：在任务执行前管理任务状态并调度
     *
     * @param command 要执行的任务
     * @return 任务是否成功提交
     */
    private boolean executeInternal(Runnable command) {
        // 检查应用执行器是否空闲
        if (ScalingThreadPool.isIdle()) {
            // The handoff happens only while ScalingThreadPool.isIdle holds; for a core size of 8
            // that needs an empty queue, fewer than 7 active threads and PrioritizedTask.counter
            // below 4, and the increment below raises that counter with each handoff.
            PrioritizedTask task;

            // 检查任务是否为优先级任务
            if (command instanceof PrioritizedTask) {
                task = (PrioritizedTask) command;
                // 检查是否可以提交
                if (!task.canSubmit()) {
                    // A PrioritizedTask that refuses submission is not handed off; returning false
                    // sends execute on to the saturation check.
                    return false;
                }
            } else {
                // 包装为优先级任务
                task = new WrapperTask(command);
            }

            // 增加任务计数器
            PrioritizedTask.counter.incrementAndGet();
            // 设置为非降级任务
            task.setFallback(false);

            // 提交到应用执行器
            AppEnvironment.instance.getExecutor().execute(task);
            return true;
        }
        return false;
    }

    /**
     * 🎯 主要功能：重写父类任务执行后方法 - 实现任务完成后的收尾工作，包括任务转移和线程调度
     * 使用场景：当前任务完成后，从应用执行器队列中获取新任务执行，实现负载均衡
     *
     * @param r 刚完成的任务
     * @param t 任务执行过程中的异常(可能为null)
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t); // 调用父类实现
        
        // 获取应用执行器的队列
        BlockingQueue<Runnable> queue = AppEnvironment.instance.getExecutor().getQueue();
        // 如果队列中有任务，尝试转移到当前线程池
        if (queue.size() != 0) {
            // Draining is capped at max(core, max/4) concurrent drainers and loops only while
            // active threads stay under max/2; with core 4 and max 64 that allows 16 drainers and
            // a bound of 32 active threads.
            int maxSize = getMaximumPoolSize();
            int coreSize = getCorePoolSize();

            // 检查当前转移线程数是否小于核心线程数与最大线程数1/4中的较大值
            if (drainers.get() < Math.max(coreSize, maxSize / 4)) {
                try {
                    drainers.getAndIncrement(); // 增加计数

                    int activeSize = getActiveCount();
                    // 循环转移任务，直到达到最大线程池大小的一半
                    while (activeSize < maxSize / 2 && !isShutdown() && !isTerminated() && !isTerminating()) {
                        Runnable rn = queue.poll(); // 从队列中获取任务
                        if (rn == null) {
                            break; // 队列为空，退出循环
                        }

                        // 设置任务优先级
                        if (rn instanceof PrioritizedTask) {
                            PrioritizedTask task = (PrioritizedTask) rn;
                            task.setPriority(getPriority());
                            task.prepare(); // 准备任务执行
                        }

                        // Each polled task runs directly on this worker thread instead of being
                        // resubmitted, after taking this pool's priority if it is a
                        // PrioritizedTask.
                        rn.run(); // 执行任务
                        activeSize = getActiveCount(); // 更新活跃线程数
                    }
                } finally {
                    // The decrement sits in finally so the count drops even when a drained task
                    // throws out of afterExecute.
                    drainers.getAndDecrement(); // 减少计数
                }
            }
        }
    }

    /**
     * 🎯 主要功能：重写执行方法 - 处理特殊任务类型和线程池饱和情况
     * 使用场景：任务会在BigThreadPool、应用执行器和WrapperTask之间相互转移
     *
     * @param command 要执行的任务
     */
    @Override
    public void execute(Runnable command) {
        // WrapperTask instances skip the idle handoff and go straight to BaseThreadPool's
        // dispatch.
        if (command instanceof WrapperTask) {
            // 避免重复处理包装任务
            super.execute(command);
        } else if (!executeInternal(command)) {
            // 检查线程池是否饱和
            if (isSaturated()) {
                // Reached when the handoff was declined; with all threads busy, the task goes to
                // the app executor without the idle check or the counter increment.
                PrioritizedTask task;

                // 设置任务为非降级任务
                if (command instanceof PrioritizedTask) {
                    task = (PrioritizedTask) command;
                    task.setFallback(false);
                } else {
                    // 包装为优先级任务
                    task = new WrapperTask(command);
                }

                // 提交到应用执行器
                AppEnvironment.instance.getExecutor().execute(task);
            } else {
                // BaseThreadPool then either sends it to the background executor or runs it here,
                // where the SynchronousQueue needs a waiting or new thread.
                super.execute(command);
            }
        }
    }

    /**
     * 🎯 主要功能：检查线程池是否饱和 - 判断线程池是否需要使用后备方案
     * 使用场景：线程池状态检查
     * 注意：当活跃任务数达到最大线程池大小时，表示线程池饱和
     *
     * @return true表示线程池饱和，false表示线程池还有空间
     */
    @Override
    public boolean isSaturated() {
        // 当活跃任务数达到最大线程池大小时表示溢出,给后备方案执行
        return getActiveCount() >= getMaximumPoolSize();
    }

    /**
     * 🎯 主要功能：内存溢出处理 - 处理OutOfMemoryError异常
     * 使用场景：当线程池因内存不足而无法创建新线程时，将任务转移到应用执行器
     *
     * @param command 导致内存溢出的任务
     * @param e       OOM错误
     */
    @Override
    public void onOutOfMemory(Runnable command, OutOfMemoryError e) {
        super.onOutOfMemory(command, e); // 调用父类处理

        // BaseThreadPool.setCorePoolSize passes null here, so only a real task is redirected to
        // the app executor.
        if (command != null) {
            PrioritizedTask task;

            // 设置任务为非降级任务
            if (command instanceof PrioritizedTask) {
                task = (PrioritizedTask) command;
                task.setFallback(false);
            } else {
                // 包装为优先级任务
                task = new WrapperTask(command);
            }

            // 提交到应用执行器处理
            AppEnvironment.instance.getExecutor().execute(task);
        }

        try {
            // 不允许核心线程超时
            allowCoreThreadTimeOut(false);
        } catch (Exception e1) {
            AppLog.logThrowable("BigThreadPool", "oom", e1);
        }
    }

    /**
     * 🎯 主要功能：获取任务优先级 - 返回当前线程池的任务优先级
     * 使用场景：任务优先级设置和调度
     *
     * @return 任务优先级，固定为1
     */
    @Override
    public int getPriority() {
        // BaseThreadPool's dispatch and the drain loop above both apply this value;
        // ScalingThreadPool uses 2 and the background path uses 3.
        return 1;
    }
}
