/*
 * Sealed screen states; only the error and reader cases carry data, and a when over them can be
 * exhaustive.
 */
package unnamed

sealed class ViewState2 {
    data object Detail : ViewState2()

    data class EnterError(val message: String?) : ViewState2()

    data object EnterLoading : ViewState2()

    data class Reader(val displayImmediate: Boolean = false) : ViewState2()
}
