package com.lorradex.threadpool;

import com.lorradex.env.AppEnvironment;
import com.lorradex.meta.Metadata2;
import com.lorradex.policy.DefaultRejectHandler;
import com.lorradex.task.PrioritizedTask;
import com.lorradex.util.AppLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 🎯 基础线程池类 - 提供线程池的基本功能和生命周期管理
 * <p>
 * 使用场景：
 * - 作为所有自定义线程池的基础类
 * - 提供线程池的关闭、状态管理等基本功能
 * - 封装底层线程池操作，提供统一的接口
 * <p>
 * 实现AutoCloseable接口，支持try-with-resources语法
 * 提供线程池的安全关闭机制，处理中断情况
 */
@Metadata2(values = {0, 1, 346, 17})
public abstract class BaseThreadPool extends ThreadPoolExecutor implements AutoCloseable {

    /**
     * 🎯 主要功能：构造函数 - 创建基础线程池实例
     * 使用场景：初始化线程池参数，设置默认的拒绝处理器
     * 注意：使用DefaultRejectHandler作为默认拒绝处理策略
     *
     * @param coreSize      核心线程数，线程池中保持的最小线程数
     * @param maxSize       最大线程数，线程池中允许的最大线程数
     * @param keepAliveTime 线程空闲时间，超过此时间空闲线程将被终止
     * @param unit          时间单位，用于keepAliveTime参数
     * @param workQueue     工作队列，用于存放等待执行的任务
     * @param factory       线程工厂，用于创建新线程
     */
    public BaseThreadPool(int coreSize, int maxSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
        // Rejections go to DefaultRejectHandler unless the seven-argument constructor is used.
        this(coreSize, maxSize, keepAliveTime, unit, workQueue, factory, DefaultRejectHandler.INSTANCE);
    }

    /**
     * 🎯 主要功能：内部任务执行方法 - 处理任务执行前的准备和调度
     * 使用场景：在任务执行前设置优先级，线程池繁忙时转交后备线程池
     *
     * @param command 要执行的任务
     */
    private void executeInternal(Runnable command) {
        // Every task is wrapped as a PrioritizedTask and prepared before dispatch, so priority is
        // always set on the submitted object.
        try {
            PrioritizedTask task;
            // 检查任务是否为优先级任务
            if (command instanceof PrioritizedTask) {
                task = (PrioritizedTask) command;
            } else {
                // 包装为优先级任务
                task = new PrioritizedTask(command);
            }

            // 为任务执行做准备
            task.prepare();
            // When scaling is possible and every core thread is busy or work is already queued,
            // the task is diverted to the background executor with priority 3.
            AppEnvironment factory = AppEnvironment.instance;

            // 检查是否可扩展且当前线程池已忙
            if (factory.isScalable() && (getCorePoolSize() <= getActiveCount() || getQueue().size() > 0)) {
                // 设置后备线程池的优先级
                task.setPriority(3);
                // 提交到后备线程池
                factory.getBackgroundExecutor().submit(task);
            } else {
                // 设置为当前线程池的优先级
                task.setPriority(getPriority());
                // 在当前线程池执行
                super.execute(task);
            }
        } catch (OutOfMemoryError e) {
            // 检查是否需要关闭缩放功能
            if (AppEnvironment.instance.shouldFallback()) {
                // On OOM, scaling is turned off only when the environment asks for a fallback;
                // onOutOfMemory runs in every case.
                AppEnvironment.scalingEnabled = false;
            }

            // 处理内存溢出
            onOutOfMemory(command, e);
        } catch (InternalError e) {
            // An InternalError is logged and the task is dropped without rethrowing.
            AppLog.logThrowable("BaseThreadPool", "InternalError", e);
        }
    }

    /**
     * 🎯 主要功能：实现AutoCloseable接口的close方法 - 安全关闭线程池
     * 使用场景：try-with-resources语法，确保线程池正确关闭
     * 注意：处理中断情况，确保资源正确释放
     */
    @Override
    public final void close() {
        // 不关闭公共线程池
        if ((Object) this == ForkJoinPool.commonPool()) {
            // The common pool is never shut down here.
            return;
        }

        // 检查是否已经关闭
        boolean terminated = isTerminated();
        if (!terminated) {
            shutdown(); // 发起关闭请求
            boolean interrupted = false;
            
            // 等待任务执行完成
            while (!terminated) {
                try {
                    // The wait loops until termination; a one-day timeout simply waits again.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        // The first interrupt escalates to shutdownNow, and later interrupts are
                        // ignored while waiting continues.
                        shutdownNow(); // 尝试立即停止
                        interrupted = true;
                    }
                }
            }

            // 如果发生过中断，恢复线程的中断状态
            if (interrupted) {
                // The interrupt status is restored after termination so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 🎯 主要功能：重写执行方法 - 提供统一的任务执行入口
     * 使用场景：统一任务提交和执行流程
     * 注意：多态调用，子类可以重写以提供特定的执行逻辑
     *
     * @param command 要执行的任务
     */
    @Override
    public void execute(Runnable command) {
        executeInternal(command);
    }

    /**
     * 🎯 主要功能：设置核心线程数 - 安全地修改线程池的核心线程数
     * 使用场景：动态调整线程池大小，处理OOM异常
     * 注意：提供异常处理机制
     *
     * @param corePoolSize 新的核心线程数
     */
    @Override
    public void setCorePoolSize(int corePoolSize) {
        try {
            super.setCorePoolSize(corePoolSize);
        } catch (Exception e) {
            // A rejected core size is swallowed and the previous size is kept.
            e.getMessage();
        } catch (OutOfMemoryError e) {
            // 处理内存溢出
            onOutOfMemory(null, e);
        }
    }

    /**
     * 🎯 主要功能：扩展构造函数 - 创建带自定义拒绝处理器的线程池
     * 使用场景：需要自定义拒绝策略时使用
     * 注意：提供完整的线程池参数配置
     *
     * @param coreSize      核心线程数
     * @param maxSize       最大线程数
     * @param keepAliveTime 线程空闲时间
     * @param unit          时间单位
     * @param workQueue     工作队列
     * @param factory       线程工厂
     * @param handler       自定义拒绝处理器
     */
    public BaseThreadPool(int coreSize, int maxSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory, RejectedExecutionHandler handler) {
        super(coreSize, maxSize, keepAliveTime, unit, workQueue, factory, handler);
    }

    /**
     * 🎯 主要功能：检查线程池是否饱和 - 判断线程池是否需要使用后备方案
     * 注意：默认返回false，子类可以重写以提供特定的饱和判断逻辑
     *
     * @return true表示线程池饱和，false表示线程池还有空间
     */
    public boolean isSaturated() {
        // The base pool never reports saturation.
        return false;
    }

    /**
     * 🎯 主要功能：内存溢出处理 - 处理OutOfMemoryError异常
     * 使用场景：当线程池因内存不足而无法创建新线程时的处理机制
     * 注意：默认实现将PrioritizedTask.outOfMemory设为true
     *
     * @param command 导致内存溢出的任务
     * @param e       OOM错误
     */
    public void onOutOfMemory(Runnable command, OutOfMemoryError e) {
        // This flag is global and shared by all pools.
        PrioritizedTask.outOfMemory = true;
    }

    /**
     * 🎯 主要功能：获取任务优先级 - 返回当前线程池的任务优先级
     * 使用场景：任务优先级设置和调度
     * 注意：默认返回0，子类可以重写以提供特定的优先级
     *
     * @return 任务优先级值
     */
    public int getPriority() {
        // Priority 0 is the base default.
        return 0;
    }
}
