/*
 * Queued worker that resets the instance returned by UserAgentProvider.getInstance().
 */
package com.velvoto.crucio.service

import unnamed.UserAgentProvider

class MaintenanceWorker : WorkerManager.Worker {
    override suspend fun doWork() {
        UserAgentProvider.getInstance().reset()
    }
}
