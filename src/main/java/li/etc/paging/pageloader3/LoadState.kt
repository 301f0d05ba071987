/*
 * Represents a page load as one of three singleton states, each printing a fixed label through
 * toString.
 */
package li.etc.paging.pageloader3

sealed class LoadState {
    data object LoadingState : LoadState() {
        override fun toString() = "Loading"
    }

    data object IdleState : LoadState() {
        override fun toString() = "NotLoading"
    }

    data object ErrorState : LoadState() {
        override fun toString() = "Error"
    }
}
