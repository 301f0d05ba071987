package rb

import li.etc.paging.common.PagingResult
import sb.GiftWallItem
import unnamed.User

/**
 * One loaded page of a user's gift wall: the page's cells, the user whose wall it is and the
 * header's lit/total gift counts.
 */
data class GiftWallPage(
    val pageResult: PagingResult<List<GiftWallItem>>,
    val user: User,
    val receivedGiftCount: Int,
    val totalGiftCount: Int
)
