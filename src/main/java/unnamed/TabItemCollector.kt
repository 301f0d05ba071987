/*
 * Collects lists of header op-slot beans from a flow and draws them into the fragment's op-slot
 * list view. A null or empty list hides the view. Otherwise the view is shown, and all slot views
 * are rebuilt only when the current slots differ by id or icon urls. Each slot view gets a left
 * margin set by its position, the dynamic icon if there is one or else the static icon, and a
 * click listener that calls the fragment's handler. Because emit touches views, the flow must be
 * collected on the main thread.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.tools.media.loadImageUrl
import com.velvoto.crucio.feature.home.HomeTabFragment
import kotlinx.coroutines.flow.FlowCollector

class TabItemCollector(
    val fragment: HomeTabFragment,
) : FlowCollector<List<HomeHeaderOpSlotBean>?> {
    override suspend fun emit(value: List<HomeHeaderOpSlotBean>?) {
        if (!value.isNullOrEmpty()) {
            val opSlotListLayout = fragment.getViewBinding().opSlotListView.also {
                it.visibility = View.VISIBLE
            }
            val opSlotClickHandler = fragment.opSlotClickHandler

            val size = opSlotListLayout.slotSize
            // With duplicate ids, associateBy keeps the last bean for each id.
            val slotMap = value.associateBy { it.id }
            val currentSlots = opSlotListLayout.slots
            // True when no slots are shown yet, or when any shown slot's id is missing from the
            // new list or its icon urls differ; the check starts from the shown slots.
            val isDataChanged = currentSlots.isNullOrEmpty() || currentSlots.any {
                val slot = slotMap[it.id]
                slot == null || it.id != slot.id || it.staticIconUrl != slot.staticIconUrl || it.dynamicIconUrl != slot.dynamicIconUrl
            }

            if (isDataChanged) {
                opSlotListLayout.slots = value
                val count = value.size
                opSlotListLayout.setSlotCount(count)

                for ((index, slot) in value.withIndex()) {
                    // Slots are laid out from the last child backwards
                    val position = count - index - 1
                    if (position >= 0) {
                        val simpleDraweeView = opSlotListLayout.getChildAt(position) as SimpleDraweeView

                        val layoutParams = (simpleDraweeView.layoutParams as ViewGroup.MarginLayoutParams).also {
                            // Example: size 40, spacing 8 and position 2 give a left margin of 96.
                            it.leftMargin = ((size + opSlotListLayout.slotSpacing) * position)
                        }

                        // Setting the params back makes the view ask for a new layout with the new
                        // margin.
                        simpleDraweeView.layoutParams = layoutParams

                        val staticIconUrl = slot.staticIconUrl
                        val dynamicIconUrl = slot.dynamicIconUrl

                        // A dynamic url is used when it is non-null and non-empty; if neither url
                        // is usable, the view is loaded with a null url.
                        when {
                            !dynamicIconUrl.isNullOrEmpty() -> {
                                simpleDraweeView.loadImageUrl(dynamicIconUrl, size, size)
                            }

                            staticIconUrl.isNotEmpty() -> {
                                simpleDraweeView.loadImageUrl(staticIconUrl, size, size)
                            }

                            else -> {
                                simpleDraweeView.loadImageUrl(null, size, size)
                            }
                        }

                        // The listener captures this bean, so a click reports the slot from the
                        // latest rebuild.
                        simpleDraweeView.setOnClickListener {
                            opSlotClickHandler.onSlotClick(slot)
                        }
                    }
                }
            }
        } else {
            // The slots property is left as it is, so the next non-empty list is still compared
            // against the slots shown last.
            fragment.getViewBinding().opSlotListView.also {
                it.visibility = View.GONE
            }
        }
    }
}
