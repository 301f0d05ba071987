package com.lorradex.threadpool;

import com.lorradex.meta.Metadata2;
import com.lorradex.task.PrioritizedTask;

/**
 * 🎯 包装任务类 - 将普通Runnable任务包装为优先级任务
 * <p>
 * 使用场景：
 * - 将普通任务转换为可优先级调度的任务
 * - 在不同线程池间传递任务时保持优先级信息
 * - 支持任务降级机制
 */
@Metadata2(values = {0, 1, 346, 21})
public class WrapperTask extends PrioritizedTask implements Runnable {
    /**
     * 🎯 主要功能：被包装的任务
     * 使用场景：存储原始任务，在执行时调用
     */
    public final Runnable task;

    /**
     * 🎯 主要功能：构造函数 - 创建包装任务实例
     * 使用场景：将普通任务包装为可优先级调度的任务
     * 
     * @param task 要包装的原始任务
     */
    public WrapperTask(Runnable task) {
        // The original task is kept so run delegates to it directly.
        super(task); // 调用父类构造函数
        this.task = task;
        this.setDetached(false);
        // A wrapped task is never detached or marked fallback when created, whatever the parent's
        // defaults are.
        this.setFallback(false);
    }

    /**
     * 🎯 主要功能：执行包装的任务 - 委托给原始任务执行
     * 使用场景：任务实际执行时的入口点
     */
    @Override
    public void run() {
        // Exceptions propagate unchanged to the executing pool.
        task.run(); // 执行原始任务
    }
}
