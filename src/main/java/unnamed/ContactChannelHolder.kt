/*
 * Holds a contact record: a required qq string plus nullable weixin and mobile strings.
 */
package unnamed

object ContactChannelHolder {
    data class ContactChannel(
        val qq: String,
        val weixin: String?,
        val mobile: String?,
    )
}
