/*
 * Fetches a collection by uuid on Dispatchers.IO and publishes it to the view model's
 * collectionFlow, unless the view model now holds another collection.
 */
package com.velvoto.crucio.feature.story3.green_mode

import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.Story3CollectionModel as StoryCollectionModel

class RefreshChaptersJob(
    private val targetUuid: String,
    private val model: Story3GreenReaderViewModel
) {
    suspend fun run() {
        flow {
            emit(Story3ContentRepository.fetchCollection(targetUuid))
        }.flowOn(Dispatchers.IO)
            .catch { throwable -> throwable.printStackTrace() }
            .collect(object : FlowCollector<StoryCollectionModel> {
                override suspend fun emit(value: StoryCollectionModel) {
                    // 当前合集已不是请求的目标时丢弃结果
                    if (model.collectionState.value.collection.uuid != targetUuid) return
                    model.collectionFlow.value = value
                }
            })
    }
}
