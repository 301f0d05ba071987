/*
 * Copies indexStoryWaterfallTops from the ApiConstantsHolder constants, imported here as
 * ServiceConfigManager, into the IndexStoryWaterfallTopStore cache.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.ui.index.tools.IndexStoryWaterfallTopStore
import unnamed.ApiConstantsHolder as ServiceConfigManager

class StoryWaterfallTopWorker : WorkerManager.Worker {
    override suspend fun doWork() {
        IndexStoryWaterfallTopStore.updateCache(ServiceConfigManager.getConstants().indexStoryWaterfallTops)
    }
}
