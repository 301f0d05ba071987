/*
 * Two purchase targets: a specific product, compared by uuid, or the VIP option.
 */
package app.dalnono

sealed class PurchaseState {
    class Product(val data: ProductItem) : PurchaseState() {
        // Products are equal when they refer to the same uuid
        override fun equals(other: Any?): Boolean {
            return if (other is Product) {
                other.data.uuid == data.uuid
            } else {
                super.equals(other)
            }
        }

        /**
         * Kept in step with equals, so products with the same uuid hash alike in sets and maps.
         */
        override fun hashCode(): Int {
            return data.uuid.hashCode()
        }

        override fun toString(): String {
            return "Product(data=$data)"
        }
    }

    data object Vip : PurchaseState()
}
