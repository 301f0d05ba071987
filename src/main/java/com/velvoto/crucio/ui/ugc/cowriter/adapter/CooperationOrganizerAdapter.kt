/*
 * Shows cooperation user composites in a paged, diff-based list and refreshes rows in place. All
 * binding happens in the payload overload: an empty payload binds the whole row, while the
 * UPDATE_INVITED payload rebinds only the invite button. checkUserUpdate and invitedChange find
 * the affected positions on the dispatcher, then push them back as partial updates.
 */
package com.velvoto.crucio.ui.ugc.cowriter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import k9.CooperationUserComposite
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.User

class CooperationOrganizerAdapter : PageRecyclerDiffAdapter3<CooperationUserComposite, CooperationOrganizerViewHolder>() {
    override val concatAdapterConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    var itemClickListener: ((User) -> Unit)? = null
    /**
     * Passed to each holder when it is created, so it must be set before the list first inflates
     * rows; itemClickListener, by contrast, is read again on every bind.
     */
    var inviteChangedClickListener: ((User, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CooperationOrganizerViewHolder {
        return CooperationOrganizerViewHolder.create(parent, inviteChangedClickListener)
    }

    override fun onBindViewHolder(
        holder: CooperationOrganizerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        val composite = getItem(position)
        when {
            payloads.isEmpty() -> {
                holder.bind(composite)
            }

            // Any other non-empty payload rebinds nothing, and only the row click listener below
            // is reset.
            payloads.firstOrNull() == PayLoad.UPDATE_INVITED -> {
                holder.bindUser(composite.user, composite.isInvited)
            }
        }

        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(composite.user)
        }
    }

    /**
     * Left empty because every bind goes through the payload overload above.
     */
    override fun onBindViewHolder(holder: CooperationOrganizerViewHolder, position: Int) {
    }

    fun checkUserUpdate(users: Map<String, User>): Job = submitCoroutine {
        val updatePositions = withContext(dispatcher) {
            val set = mutableSetOf<Int>()
            for ((index, item) in items.withIndex()) {
                if (item.checkUserUpdate(users)) {
                    set.add(index)
                }
            }

            set
        }

        differ.lightSubmitList(updatePositions, null)
    }

    /**
     * Sets isInvited on each item whose user uuid matches and collects their indices. For example,
     * a match at index 3 yields {3}, which is notified with UPDATE_INVITED so only bindUser reruns
     * for that row. No match means no notification.
     */
    fun invitedChange(userUuid: String, isWriter: Boolean): Job = submitCoroutine {
        val updatePositions = withContext(dispatcher) {
            currentItems.mapIndexedNotNull { index, item ->
                if (item.user.uuid == userUuid) {
                    item.isInvited = isWriter
                    index
                } else {
                    null
                }
            }.toSet()
        }

        if (updatePositions.isNotEmpty()) {
            notifyPositionsChanged(updatePositions, PayLoad.UPDATE_INVITED)
        }
    }

    class PayLoad {
        companion object {
            // 更新邀请状态
            const val UPDATE_INVITED = 9
        }
    }
}
