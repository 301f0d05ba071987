package unnamed

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import kotlinx.coroutines.flow.FlowCollector

class Story3DetailStateCollector(private val fragment: Story3DetailFragment) : FlowCollector<Story3CollectionExtras?> {
    override suspend fun emit(state: Story3CollectionExtras?) {
        val milerexResponse = state?.milerex
        // Only the milerex whose uuid equals milerexUuid is shown; if none matches, the view is
        // hidden just as for a null state.
        val milerex = milerexResponse?.let { response -> response.fishponds.firstOrNull { it.uuid == response.milerexUuid } }
        val headerBinder = fragment.headerBinderLazy.value
        headerBinder.binding?.run {
            val milerexView = this.milerexView
            if (milerex == null) {
                milerexView.visibility = View.GONE
            } else {
                // A milerex with an expire time stays hidden even though it exists, but its click
                // listener is still set.
                milerexView.visibility = if (!milerex.hasExpireTime()) View.VISIBLE else View.GONE
                milerexView.setOnClickListener(ItemClickListener3(headerBinder, milerex, 2))
            }
        }

        val hasNewDiscussion = state?.hasNewDiscussion ?: false
        fragment.tabBinderLazy.value.binding?.run {
            // The tip lives on the second tab (index 1); if the strip has fewer children the
            // lookup yields null and nothing changes. The tab strip (protected) is the scroll
            // view's only child.
            val newTipView = (this.secondTabLayout.getChildAt(0) as ViewGroup).getChildAt(1)?.findViewById<View>(R.id.notification_tip_view)
            newTipView?.visibility = if (hasNewDiscussion) View.VISIBLE else View.GONE
        }
    }
}
