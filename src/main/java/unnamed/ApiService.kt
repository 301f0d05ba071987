package unnamed

import com.velvoto.crucio.feature.index2.pager.LoadResult

/**
 * A page source of the home feed: requestToken loads the page after a cursor (null for the
 * first), requestWithParam the items of one module.
 */
interface ApiService {
    suspend fun requestWithParam(
        moduleUuid: String?,
        moduleName: String?
    ): LoadResult

    suspend fun requestToken(
        cursor: String?
    ): LoadResult

}
