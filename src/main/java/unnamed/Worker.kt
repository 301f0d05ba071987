package unnamed

/**
 * A task that base.service.WorkerManager runs on its queue, one at a time, at most one per class.
 */
interface Worker {
    suspend fun execute()
}

/** The workers that name the same task type under these names. */
typealias SuspendTask = Worker

typealias ServiceTask = Worker
