package unnamed

/**
 * Holds the vivo push registration id once PushQueryCallback receives it.
 */
object ClickActionHolder {
    @JvmField
    var pushId: String? = null

    fun getRegistrationId(): String? {
        return pushId
    }
}
