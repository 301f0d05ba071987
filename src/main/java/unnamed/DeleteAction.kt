package unnamed

/** Menu event asking to delete the moment with this uuid; the moment lists' event handlers confirm and remove it. */
data class DeleteAction(@JvmField val uuid: String)
