/*
 * Either no draft or a draft identified by a uuid with an optional image uuid. Empty counts as
 * equal to any Empty instance.
 */
package unnamed

sealed class DraftState {
    object Empty : DraftState() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is Empty
        }

        override fun hashCode(): Int {
            return -1724249591
        }

        override fun toString(): String {
            return "Empty"
        }
    }

    data class Draft(
        val uuid: String,
        val imageUuid: String?
    ) : DraftState()
}
