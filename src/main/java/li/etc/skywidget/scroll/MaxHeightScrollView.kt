/*
 * A NestedScrollView that limits its own height: when maxHeight is positive, onMeasure replaces
 * the parent's height spec with AT_MOST maxHeight. Shorter content wraps its height, and taller
 * content scrolls.
 */
package li.etc.skywidget.scroll

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import li.etc.skywidget.R

class MaxHeightScrollView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
  var maxHeight = 0

  init {
    attrs?.also {
      context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView).apply {
        maxHeight = getDimensionPixelSize(R.styleable.MaxHeightScrollView_mhs_max_height, 0)
        recycle()
      }
    }
  }

  /**
   * The replacement spec ignores the parent's own height limit, so the view may measure up to
   * maxHeight even when the parent offered less; a maxHeight of 0 keeps the parent's spec.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var newHeightMeasureSpec = heightMeasureSpec
    if (maxHeight > 0) {
      newHeightMeasureSpec =
        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
    }
    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
  }
}
