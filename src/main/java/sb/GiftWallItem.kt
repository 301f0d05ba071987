package sb

import nb.GiftWallResponse

/** One cell of the gift wall: the gift and how many of it the user received (0: not lit). */
data class GiftWallItem(val gift: GiftWallResponse.Gift, val count: Int)
