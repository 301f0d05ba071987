package com.velvoto.crucio.service

import com.velvoto.crucio.ui.index.tools.IndexStoryWaterfallTopStore
import app.network.ServiceConfigManager

class StoryWaterfallTopWorker : WorkerManager.Worker {
    override suspend fun doWork() {
        // Runs without a login check, unlike the profile workers.
        IndexStoryWaterfallTopStore.updateCache(ServiceConfigManager.getConfig().topCache)
    }
}
