package li.etc.skywidget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A [SwipeRefreshLayout] that always stops refreshing after its instance state is restored.
 */
class SkySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        // The flag is cleared after the superclass restores its state, so a restored layout never
        // resumes showing the refresh spinner.
        this.isRefreshing = false
    }
}
