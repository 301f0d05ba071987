/*
 * Three singleton load states (not loading, loading, error) that carry no data and print as short
 * names.
 */
package unnamed

sealed class LoadState3 {
    data object LoadStateNotLoading : LoadState3() {
        override fun toString(): String = "NotLoading"
    }

    data object LoadStateLoading : LoadState3() {
        override fun toString(): String = "Loading"
    }

    data object LoadStateError : LoadState3() {
        override fun toString(): String = "Error"
    }
}
