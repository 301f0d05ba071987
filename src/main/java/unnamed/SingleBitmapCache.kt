/*
 * Stores at most one bitmap reference together with the position it was added at, and the instance
 * lock guards every operation except setAt, which does nothing. The peek and remove calls hand out
 * clones that the caller must close. peekLast also releases the stored entry.
 */
package unnamed

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

//SingleBitmapCache is a custom ItemDeque implementation that holds only a single item.
class SingleBitmapCache : ItemDeque {

	private var reference: CloseableReference<Bitmap>? = null
	/**
	 * -1 means no entry is stored.
	 */
	private var position: Int = -1

	@Synchronized
	override fun peekFirst(): CloseableReference<Bitmap>? =
		CloseableReference.cloneOrNull(reference)

	@Synchronized
	override fun peekLast(): CloseableReference<Bitmap>? =
		try {
			CloseableReference.cloneOrNull(reference)
		} finally {
			releaseEntry()
		}

	override fun setAt(i: Int, im: CloseableReference<Bitmap>) {}

	@Synchronized
	override fun addAt(pos: Int, im: CloseableReference<Bitmap>) {
		// Keep the current entry when it already wraps the same bitmap
		if (reference != null && im.get() == reference?.get()) return
		// Closing the old reference lets its bitmap be freed. The clone gives the cache a
		// reference of its own, separate from the caller's.
		CloseableReference.closeSafely(reference)
		reference = im.clone()
		position = pos
	}

	@Synchronized
	override fun removeAt(i: Int): CloseableReference<Bitmap>? =
		if (position == i) CloseableReference.cloneOrNull(reference) else null

	@Synchronized
	override fun hasAt(i: Int): Boolean =
		i == position && CloseableReference.isValid(reference)

	@Synchronized
	override fun clear() {
		releaseEntry()
	}

	@Synchronized
	fun releaseEntry() {
		CloseableReference.closeSafely(reference)

		reference = null
		position = -1
	}

	companion object
}
