package unnamed

/** The self milerex page's row actions: a row's dress-up switch reports the milerex and its new state. */
interface MilerexPageTarget {
    fun toggleDressUp(milerexUuid: String, dressUp: Boolean)
}
