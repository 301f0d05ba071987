package unnamed

/**
 * A writing-screen dialog row that UgcWritingContentAdapter fills: the adapter binds only holders
 * of this type, handing each its model and the screen's ContentActionListener.
 */
interface UgcWritingContentBindable {
    fun bind(item: UgcDialogModel, callback: ContentActionListener)
}
