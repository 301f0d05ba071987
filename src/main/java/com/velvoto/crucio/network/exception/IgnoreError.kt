package com.velvoto.crucio.network.exception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * For requests whose failure the page does not show (a badge count, say): an exception thrown
 * upstream ends the flow quietly, with nothing emitted and nothing reported.
 */
fun <T> Flow<T>.ignoreError(): Flow<T> = catch { }
