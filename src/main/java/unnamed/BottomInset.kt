/*
 * Bottom inset height: zero when hidden, else 20 dp in pixels plus the system inset.
 */
package unnamed

sealed class BottomInset(val insetHeight: Int){
	data object Hidden : BottomInset(0)
	data class Area(val systemInsetBottom: Int) :
		BottomInset(DimenUtils.dpToPx(20) + systemInsetBottom)
}
