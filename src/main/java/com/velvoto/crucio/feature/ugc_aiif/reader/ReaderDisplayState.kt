/*
 * Models the three states the reader container shows: entry loading, entry error and the reader
 * itself.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

sealed class ReaderDisplayState {
    data object EnterLoading : ReaderDisplayState()

    data class EnterError(val message: String?) : ReaderDisplayState()

    data class Reader(val displayImmediate: Boolean = false) : ReaderDisplayState()
}
