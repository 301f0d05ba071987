/*
 * Runs named startup jobs in an order set by their declared dependencies. The add methods register
 * jobs by name in a shared map. start() then checks that every dependency exists and sorts the
 * jobs topologically. It launches each job as a coroutine that first awaits its direct
 * dependencies. It suspends only until the awaited jobs finish, then logs the elapsed time.
 */
package com.velvoto.crucio.base.initializer.processor

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import unnamed.MainCoroutineScope

class StartupTaskManager {

    private class StartupTask(
        val name: String,
        val dependencies: List<String> = emptyList(),
        val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        val awaited: Boolean,
        val block: suspend () -> Unit,
    )

    /**
     * Keyed by task name, so adding a second task with the same name replaces the first.
     */
    private val tasks = ConcurrentHashMap<String, StartupTask>()

    /**
     * The dispatcher defaults to Dispatchers.Main.immediate, unlike StartupTask's IO default,
     * which no caller here relies on because every path passes a dispatcher.
     */
    fun addTask(name: String, dependencies: List<String> = emptyList(), dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate, awaited: Boolean = true, block: suspend () -> Unit) {
        val task = StartupTask(name, dependencies, dispatcher, awaited, block)
        tasks[name] = task
    }

    fun addIoTask(name: String, dependencies: List<String> = emptyList(), block: suspend () -> Unit) {
        addTask(name, dependencies, Dispatchers.IO, awaited = true, block = block)
    }

    fun addMainTask(name: String, block: suspend () -> Unit) {
        addTask(name, emptyList(), Dispatchers.Main.immediate, awaited = true, block = block)
    }

    fun addSimpleIoTask(name: String, block: suspend () -> Unit) {
        addIoTask(name, emptyList(), block)
    }

    /**
     * Runs on IO, but start() does not wait for it.
     */
    fun addLazyIoTask(name: String, dependencies: List<String> = emptyList(), block: suspend () -> Unit) {
        addTask(name, dependencies, Dispatchers.IO, awaited = false, block = block)
    }

    suspend fun start() = supervisorScope {
        val startTime = SystemClock.uptimeMillis()

        // --- 计算入度
        val inDegree = tasks.keys.associateWithTo(LinkedHashMap()) { 0 }
        // --- 反向依赖图（被依赖者 -> 依赖它的任务）
        val downstream = tasks.keys.associateWithTo(LinkedHashMap()) { mutableListOf<String>() }

        // Each listed dependency adds one edge, so a name listed twice counts twice in both maps
        // and the later decrements still reach zero.
        tasks.forEach { (name, task) ->
            task.dependencies.forEach { dep ->
                if (tasks.containsKey(dep)) {
                    downstream[dep]?.add(name)
                    inDegree[name] = (inDegree[name] ?: 0) + 1
                } else {
                    // A missing dependency aborts start() with an IllegalStateException before any
                    // task is launched.
                    error("任务 [$name] 引用了未定义的依赖项: [$dep]")
                }
            }
        }

        // --- 拓扑排序
        val queue = ArrayDeque(inDegree.filterValues { it == 0 }.keys)
        val sortedOrder = mutableListOf<String>()

        // Kahn's algorithm: a task joins the queue only once each of its dependencies has been
        // dequeued.
        while (queue.isNotEmpty()) {
            val curr = queue.removeFirst()
            sortedOrder += curr
            downstream[curr]?.forEach { next ->
                val deg = (inDegree[next] ?: 0) - 1
                inDegree[next] = deg
                if (deg == 0) queue.add(next)
            }
        }

        // --- 检查循环依赖
        if (sortedOrder.size != tasks.size) {
            // Example: if A needs B and B needs A, both keep an in-degree of 1 and nothing is
            // queued, so sortedOrder is empty and failed is [A, B].
            val failed = tasks.keys - sortedOrder.toSet()
            throw IllegalStateException("检测到循环依赖，涉及任务: $failed")
        }

        //--- 并发控制：每个任务等待其直接依赖的完成
        val deferredMap = mutableMapOf<String, Deferred<Unit>>()
        val awaits = mutableListOf<Deferred<Unit>>()
        sortedOrder
            .forEach { taskName ->
                val task = tasks.getValue(taskName)

                // 不需要等待的任务在外部作用域中运行
                val taskScope = if (task.awaited) this@supervisorScope else MainCoroutineScope

                val deferred = taskScope.async {
                    // 如果需要等待依赖，则优先等待依赖
                    if (task.dependencies.isNotEmpty()) {
                        // Dependencies come earlier in sortedOrder, so their Deferreds were stored
                        // before this task was created. This holds for non-awaited dependencies
                        // too, which are still waited for here.
                        task.dependencies.map { dep ->
                            deferredMap[dep] ?: error("依赖任务 [$dep] 未找到，请检查拓扑排序逻辑")
                        }.awaitAll()
                    }

                    // 核心：任务执行 block（已在主线程时直接执行）
                    if (task.dispatcher == Dispatchers.Main.immediate && Looper.getMainLooper().thread == Thread.currentThread()) {
                        task.block()
                    } else {
                        withContext(task.dispatcher) {
                            task.block()
                        }
                    }
                }
                deferredMap[taskName] = deferred

                // The awaitAll below fails as soon as any awaited task fails.
                if (task.awaited) {
                    awaits.add(deferred)
                }
            }
        // 等待所有需要等待的任务完成
        awaits.awaitAll()

        val duration = SystemClock.uptimeMillis() - startTime
        Log.i("InitializeProcessor3", "✅ 关键初始化完成，总耗时: ${duration}ms")
    }
}
