package unnamed

import android.graphics.Bitmap

//SingleBitmapCache is a custom ItemDeque implementation that holds only a single item.
class SingleBitmapCache : ItemDeque {

	private var reference: BaseCloseableReference<Bitmap>? = null
	/**
	 * -1 marks an empty cache.
	 */
	private var position: Int = -1

	@Synchronized
	override fun peekFirst(): BaseCloseableReference<Bitmap>? =
		BaseCloseableReference.cloneOrNull(reference)

	/**
	 * Hands out a clone and then releases the held entry, so the cache is empty after this call.
	 */
	@Synchronized
	override fun peekLast(): BaseCloseableReference<Bitmap>? =
		try {
			BaseCloseableReference.cloneOrNull(reference)
		} finally {
			releaseEntry()
		}

	override fun setAt(i: Int, im: BaseCloseableReference<Bitmap>) {}

	@Synchronized
	override fun addAt(pos: Int, im: BaseCloseableReference<Bitmap>) {
		// Keep the current entry when it already wraps the same bitmap
		if (reference != null && im.get() == reference?.get()) return
		// The previous reference is closed before replacing it, so only one bitmap stays retained.
		BaseCloseableReference.closeSafely(reference)
		// Stores its own clone; the caller still owns and must close im.
		reference = im.clone()
		position = pos
	}

	@Synchronized
	override fun removeAt(i: Int): BaseCloseableReference<Bitmap>? =
		if (position == i) BaseCloseableReference.cloneOrNull(reference) else null

	@Synchronized
	override fun hasAt(i: Int): Boolean =
		i == position && BaseCloseableReference.isValid(reference)

	@Synchronized
	override fun clear() {
		releaseEntry()
	}

	@Synchronized
	fun releaseEntry() {
		BaseCloseableReference.closeSafely(reference)

		reference = null
		position = -1
	}

	companion object
}
