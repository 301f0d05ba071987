package com.lorradex.threadpool;

import com.lorradex.env.AppEnvironment;
import com.lorradex.meta.Metadata2;
import com.lorradex.task.PrioritizedTask;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 🎯 可调整大小的线程池类 - 提供动态扩展和智能调校功能
 * <p>
 * 使用场景：
 * - 需要根据负载动态调整线程池大小时使用
 * - 处理内存溢出情况下的任务降级
 * - 提供智能的线程池调校机制
 * - 根据队列大小自动调整核心线程数
 */
@Metadata2(values = {0, 1, 346, 45})
public class ScalingThreadPool extends BaseThreadPool {

    /**
     * 🎯 主要功能：构造函数 - 创建可调整大小的线程池实例
     * 使用场景：初始化线程池参数，设置初始的核心线程数和最大线程数
     * 
     * @param corePoolSize 核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 线程空闲时间
     * @param unit 时间单位
     * @param queue 工作队列
     * @param threadFactory 线程工厂
     */
    public ScalingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
    }

    /**
     * 🎯 主要功能：调整核心线程数 - 根据当前负载调整核心线程数
     * 使用场景：当队列为空时，将核心线程数调整到目标大小
     * 注意：只有在队列为空时才调整核心线程数
     */
    private void adjustCoreSize() {
        // 获取任务队列
        final Collection<Runnable> queue = getQueue();
        // 获取目标核心线程池大小
        final int coreSize = AppEnvironment.instance.getCoreSize();

        // 如果当前核心线程数与目标不同且队列为空，则调整核心线程数
        if (getCorePoolSize() != coreSize && queue != null && queue.size() == 0) {
            // The core size is reset to the environment target only when nothing is queued, so it
            // does not shrink while work is pending.
            setCorePoolSize(coreSize);
        }
    }

    /**
     * 🎯 主要功能：检查应用执行器是否空闲 - 判断其当前状态
     * 使用场景：任务调度决策，根据执行器状态决定任务分配策略
     * 注意：综合考虑队列大小、活跃线程数和优先级计数器
     * 
     * @return true表示空闲，false表示忙碌
     */
    public static boolean isIdle() {
        // Idle means an empty queue, a running executor, fewer than core - 1 threads active, and
        // fewer than core / 2 hand-offs counted. For example, core 8 needs at most 6 active and at
        // most 3 counted.
        final ThreadPoolExecutor executor = AppEnvironment.instance.getExecutor();
        // 检查队列是否为空且线程池未关闭
        if (executor.getQueue().size() == 0 && //
                !executor.isShutdown() && //
                !executor.isTerminated()) {
            final int activeCount = executor.getActiveCount();
            final int core = executor.getCorePoolSize();
            // 检查活跃线程数是否小于核心线程数-1且优先级计数器小于核心线程数/2
            return activeCount < core - 1 && PrioritizedTask.counter.get() < core / 2;
        } else {
            return false;
        }
    }

    /**
     * 🎯 主要功能：增长核心线程数 - 动态增加核心线程数
     * 使用场景：当队列中积压的任务过多时，增加核心线程数以提高并发处理能力
     * 注意：限制增长范围不超过最大核心限制和最大池大小
     * 
     * @return true表示成功增长了核心线程数，false表示未增长
     */
    private boolean growCoreSize() {
        final Collection<Runnable> queue = getQueue();
        final int coreSize = getCorePoolSize();
        // 计算新的核心大小：当前大小+2，但不超过最大核心限制和最大池大小
        final int toCore = Math.min(Math.min(coreSize + 2, AppEnvironment.maxCoreLimit), AppEnvironment.instance.getMaxSize());
        // 如果当前核心大小小于目标大小且队列中的任务数不小于当前核心大小的2倍，则增长核心线程数
        if (coreSize < toCore && queue != null && queue.size() >= (coreSize << 1)) {
            // 将核心线程增长到目标大小
            try {
                setCorePoolSize(toCore);
                return true;
            } catch (Exception e) {
                // A failure leaves the size unchanged and reports no growth.
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    /**
     * 🎯 主要功能：重写父类任务执行后方法 - 在任务完成后调整线程池大小
     * 使用场景：每次任务完成后检查是否需要调整线程池大小
     * 注意：只有在启用缩放功能时才进行调整操作
     * 
     * @param r 刚完成的任务
     * @param t 任务执行过程中的异常(可能为null)
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t); // 调用父类实现
        // 如果启用了缩放功能，则调整核心线程池大小
        if (AppEnvironment.scalingEnabled) {
            // After each task the core may fall back to the environment target, which undoes
            // growth from growCoreSize once the queue drains.
            adjustCoreSize(); // 根据当前状态调整核心线程数
        }
    }

    /**
     * 🎯 主要功能：重写执行方法 - 在执行任务前尝试增长线程池大小
     * 使用场景：当收到新任务时，检查是否需要增长线程池以提高处理能力
     * 注意：只有在启用缩放功能时才进行增长操作
     * 
     * @param command 要执行的任务
     */
    @Override
    public void execute(Runnable command) {
        // 如果启用了缩放功能，尝试增长核心线程池大小
        if (AppEnvironment.scalingEnabled) {
            // Growth is attempted before the task is queued, so the size check sees the backlog as
            // it was before this task.
            growCoreSize(); // 增长核心线程数以提高处理能力
        }
        super.execute(command); // 执行任务
    }

    /**
     * 🎯 主要功能：内存溢出处理 - 处理OutOfMemoryError异常
     * 使用场景：当内存不足时，将任务转移到队列或禁用缩放功能
     * 注意：有任务时尝试将任务加入队列，没有任务时禁用缩放功能
     * 
     * @param command 导致内存溢出的任务
     * @param e OOM错误
     */
    @Override
    public void onOutOfMemory(Runnable command, OutOfMemoryError e) {
        super.onOutOfMemory(command, e); // 调用父类处理

        // An enqueued task counts as handled; otherwise the OOM is rethrown to the caller.
        boolean enqueued = false; // 任务是否成功入队标志
        try {
            if (command != null) {
                // 尝试将任务加入队列
                enqueued = getQueue().offer(command);
            } else {
                // 没有任务（如调整核心线程数时发生OOM），禁用缩放功能
                enqueued = true;
                // An OOM with no command comes from resizing, so scaling is switched off to stop
                // further resizes.
                AppEnvironment.scalingEnabled = false;
            }

            // 不允许核心线程超时
            allowCoreThreadTimeOut(false);
        } catch (Throwable t) {
            // 忽略异常
        }

        // 如果任务入队失败，重新抛出OOM错误
        if (!enqueued) {
            // Exceptions from offer or from the timeout call are swallowed, so a task is only lost
            // if the offer itself returned false.
            throw e;
        }
    }

    /**
     * 🎯 主要功能：检查线程池是否饱和 - 判断线程池是否需要使用后备方案
     * 使用场景：当队列中的任务数大于核心线程数的两倍时，表示线程池饱和
     * 注意：饱和状态下任务会转交给应用执行器
     * 
     * @return true表示线程池饱和，false表示线程池还有空间
     */
    @Override
    public boolean isSaturated() {
        Collection<Runnable> queue = getQueue();
        // Saturated means the queue holds more than twice the core size. For example, core 4 is
        // saturated at 9 queued tasks.
        final boolean over = queue != null && queue.size() > (getCorePoolSize() << 1); // 队列大小超过核心线程数的2倍
        return over;
    }

    /**
     * 🎯 主要功能：获取任务优先级 - 返回当前线程池的任务优先级
     * 使用场景：任务优先级设置和调度
     * 
     * @return 任务优先级，固定为2
     */
    @Override
    public int getPriority() {
        // Priority 2 marks tasks run by this pool.
        return 2;
    }
}
