package unnamed

import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.storylist.product.paging.ProfileCollectionPagingSource
import okhttp3.Response

/**
 * Turns one product page response (/v6/profile/{uuid}/stories) into the page loader's record: the
 * first page (empty key) leads with the sticky collections, and later pages leave those out, as
 * ProfileCollectionPagingSource does for the paged list.
 */
class ProductPageProcessor {
    /** Collection uuids of the sticky items from the latest first page. */
    private val stickyUuids = mutableSetOf<String>()

    fun process(response: Response, key: String?): LeaderBoardRecordItem {
        val page = response.toApiResponse<StoryStickyPageResponse>()
            .let { it.data ?: throw ApiResponseException.createDataNullException(it.code, it.message) }
        val map = ProfileCollectionPagingSource.ItemMaps(page)
        val firstPage = key.isNullOrEmpty()

        val sticky = if (firstPage) {
            page.topPage.list.mapNotNull {
                StoryComposite.fromMaps(it, map.storiesByUuid, map.xStoriesByUuid, map.collectionsByUuid, map.usersByUuid)?.copy()
            }.also {
                stickyUuids.clear()
                stickyUuids.addAll(it.map { composite -> composite.collection.uuid })
            }
        } else {
            emptyList()
        }

        val others = page.page.list.mapNotNull {
            StoryComposite.fromMaps(it, map.storiesByUuid, map.xStoriesByUuid, map.collectionsByUuid, map.usersByUuid)
        }.filterNot { stickyUuids.contains(it.collection.uuid) }

        return LeaderBoardRecordItem(sticky + others, page.page.cursor, page.page.hasMore)
    }
}
