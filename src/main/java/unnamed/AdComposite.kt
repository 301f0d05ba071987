package unnamed

/**
 * What the ad layer is asked to load: one [Item] is the ad request of one slot, its lucky boards
 * (the ad units to try, in order) for an ad place at a wanted size.
 */
sealed class AdComposite {

    data class Item(
        val slots: List<LuckyBoardBean>,
        val adPlace: String,
        val width: Int = 720,
        val height: Int = 1280,
    ) : AdComposite()
}
