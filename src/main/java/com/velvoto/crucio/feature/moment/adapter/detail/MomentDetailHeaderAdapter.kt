/*
 * Feeds a RecyclerView a header of zero or one moment, shown as a new-moment card or an
 * unsupported placeholder depending on the moment type. All four public setters pass to
 * updateMoment, which swaps the stored composite and picks an insert, change or remove
 * notification. The change payload then selects a partial rebind in the payload-aware
 * onBindViewHolder.
 */
package com.velvoto.crucio.feature.moment.adapter.detail

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.moment.adapter.viewholder.MomentNewMomentViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.AlneDexCallback
import app.feed2.MomentComposite
import unnamed.MomentHolderConfig

class MomentDetailHeaderAdapter(private val callback: AlneDexCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var composite: MomentComposite? = null

    @Synchronized
    fun setMoment(momentComposite: MomentComposite?) {
        // A null payload yields an empty payload list at bind time, which causes a full bind.
        updateMoment(momentComposite, null)
    }

    @Synchronized
    fun updateCounts(momentComposite: MomentComposite?) {
        updateMoment(momentComposite, 2)
    }

    @Synchronized
    fun updateStatus(momentComposite: MomentComposite?) {
        updateMoment(momentComposite, 1)
    }

    @Synchronized
    fun updateContent(momentComposite: MomentComposite?) {
        updateMoment(momentComposite, 3)
    }

    override fun getItemCount(): Int {
        return if (composite == null) 0 else 1
    }

    /**
     * Layout ids serve as view types and are matched again in onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if ("new_moment" == composite?.moment?.type) {
            R.layout.item_moment_feed_new_moment
        } else {
            R.layout.item_unsupported
        }
    }

    /**
     * The notification follows the null state before and after the call. Null to a moment inserts
     * row 0, a moment to null removes it, moment to moment changes it with the payload, and null
     * to null does nothing.
     */
    private fun updateMoment(momentComposite: MomentComposite?, payload: Any?): Unit = when {
        composite != null && momentComposite != null -> {
            composite = momentComposite
            notifyItemChanged(0, payload)
        }

        momentComposite == null && composite != null -> {
            composite = momentComposite
            notifyItemRemoved(0)
        }

        composite == null && momentComposite != null -> {
            composite = momentComposite
            notifyItemInserted(0)
        }

        else -> Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == R.layout.item_moment_feed_new_moment) {
            MomentNewMomentViewHolder.create(parent, MomentHolderConfig.getDefault())
        } else {
            UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * This is left empty because RecyclerView calls the payload overload below, which handles full
     * binds too.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Unsupported placeholders get no binding.
        if (holder.itemViewType != R.layout.item_moment_feed_new_moment) {
            return
        }

        val itemView = holder.itemView
        val nonNullComposite = composite
        if (nonNullComposite == null) {
            // This branch is reached only if binding happens with no composite stored, and the row
            // is then hidden.
            itemView.isGone = true
        } else {
            itemView.isVisible = true
            val momentComposite = composite
            if (momentComposite != null) {
                if (payloads.isEmpty()) {
                    (holder as MomentNewMomentViewHolder).bind(momentComposite, callback)
                } else {
                    // Each merged payload is applied in turn,
                    // and unknown values change nothing.
                    for (payload in payloads) when (payload) {
                        // Payload 1 comes from updateStatus and rebinds the video through the
                        // callback's controller.
                        1 -> {
                            (holder as MomentNewMomentViewHolder).bindVideo(momentComposite.moment, true, callback.getVideoController())
                        }

                        // Payload 2 comes from updateCounts and refreshes only the counts.
                        2 -> {
                            (holder as MomentNewMomentViewHolder).bindCounts(momentComposite.moment)
                        }

                        // Payload 3 comes from updateContent and does a full bind.
                        3 -> {
                            (holder as MomentNewMomentViewHolder).bind(momentComposite, callback)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}
