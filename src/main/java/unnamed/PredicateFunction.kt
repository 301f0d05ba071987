package unnamed

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Merged view predicate; [type] picks the test. Type 3 (ClickDispatcher4's image taps) keeps the
 * image children of a MultipleDraweeView, leaving out its "+N" text view.
 */
class PredicateFunction(private val type: Byte) : (Any?) -> Boolean {
    override fun invoke(view: Any?): Boolean = view is SimpleDraweeView
}
