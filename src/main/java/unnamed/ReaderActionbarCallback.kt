package unnamed

/** What the interactive story reader's action bar hands back to its screen (AugcReaderFragment). */
interface ReaderActionbarCallback {
    fun onPreviousClick()
}
