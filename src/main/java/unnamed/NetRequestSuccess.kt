/*
 * Successful network result carrying a handler id and an optional payload.
 */
package unnamed

data class NetRequestSuccess(
    val handlerId: String,
    val payload: String?,
) : NetResult
