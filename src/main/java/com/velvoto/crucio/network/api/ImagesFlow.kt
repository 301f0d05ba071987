/*
 * Turns each HTTP response into one page of ConfigPair items. The decoded AiImageListResponse
 * carries an ordered uuid list plus separate AI image and image arrays, which are indexed by uuid
 * and joined back in uuid-list order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response
import app.model.AiImageListResponse
import app.chat.ConfigPair
import app.network2.ResponseParser

class ImagesFlow(private val upstream: Flow<Response>) : Flow<PageComposite<List<ConfigPair>>> {
    override suspend fun collect(collector: FlowCollector<PageComposite<List<ConfigPair>>>) {
        upstream.collect(ImagesCollector(collector))
    }

    private class ImagesCollector(private val collector: FlowCollector<PageComposite<List<ConfigPair>>>) : FlowCollector<Response> {
        override suspend fun emit(response: Response) {
            val result = ResponseParser.parse(response, AiImageListResponse::class.java)
            // If a uuid repeats within an array, associateBy keeps the last entry.
            val aiImageMap = result.aiImages.associateBy { it.uuid }
            val imageMap = result.images.associateBy { it.uuid }
            // Entries whose AI image or image info is missing are skipped
            val images = result.aiImageUuids.list.mapNotNull {
                val aiImage = aiImageMap[it]
                if (aiImage != null) {
                    val image = imageMap[aiImage.imageUuid] ?: return@mapNotNull null
                    ConfigPair(aiImage, image)
                } else {
                    null
                }
            }
            // Cursor and hasMore are passed through unchanged, so a page can hold fewer items than
            // the uuid list.
            collector.emit(PageComposite(images, result.aiImageUuids.cursor, result.aiImageUuids.hasMore))
        }
    }
}
