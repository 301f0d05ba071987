/*
 * Sealed choice between a Single purchase and a Batch carrying uuid, storyCount and discount.
 */
package unnamed

sealed class PurchaseOption {
    data class Single(val xyg: Long) : PurchaseOption()
    data class Batch(val uuid: String, val xyg: Long, val storyCount: Int, val discount: Int) : PurchaseOption() {
        companion object
    }
}
