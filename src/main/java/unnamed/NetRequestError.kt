/*
 * Carries a failed request's handler id, optional message and API code as ShareContent.
 */
package unnamed

data class NetRequestError(
    val handlerId: String,
    val message: String?,
    val apiCode: Int
) : ShareContent
