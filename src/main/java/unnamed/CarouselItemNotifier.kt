package unnamed

/** A carousel's item selection listener: hears the adapter position of the new centre item. */
fun interface CarouselItemNotifier {
    fun notifyItem(position: Int)
}
