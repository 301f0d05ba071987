/*
 * Pairs a status code with a decoded image result; toString shows only the status.
 */
package unnamed

class StatusInfo(
    val status: Int,
    val detail: DecodedImageResult
) {
    override fun toString(): String = String.format(null, "Status: %d", status)
}
