package unnamed

/** Receives an app bar's raw vertical offset (ToolbarOffsetListener case 6 calls it first). */
fun interface OffsetCallback {
    fun invoke(verticalOffset: Int)
}
