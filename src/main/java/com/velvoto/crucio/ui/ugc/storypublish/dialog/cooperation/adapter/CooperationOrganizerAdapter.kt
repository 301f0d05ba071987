/*
 * Shows a paged list of cooperation users, each drawn by CooperationOrganizerViewHolder, and
 * passes row taps and invite-button taps to listeners that the caller assigns. A plain bind draws
 * the whole row, while payload 9 redraws only its invite button. updateInviteState flips the
 * invited flag on the matching items off the main thread. It then posts payload 9 for those
 * positions, which leads back into the partial bind.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.cooperation.composite.CooperationUserComposite
import unnamed.UserBean
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class CooperationOrganizerAdapter : PageRecyclerDiffAdapter3() {
    var itemClickListener: ((user: UserBean) -> Unit)? = null
    var inviteChangedClickListener: ((user: UserBean, toInvite: Boolean) -> Unit)? = null

    override fun getConcatAdapterConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder receives the listener's value at creation time, so assigning
        // inviteChangedClickListener after holders exist does not reach them; set it before the
        // list is shown.
        return CooperationOrganizerViewHolder.create(parent, inviteChangedClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as CooperationOrganizerViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val cooperationUserComposite = getItem(position) as CooperationUserComposite
        val cooperationOrganizerViewHolder = holder as CooperationOrganizerViewHolder
        if (payloads.isEmpty()) {
            cooperationOrganizerViewHolder.bind(cooperationUserComposite)
        } else if ((payloads[0] as Int) == 9) {
            // Payload 9 refreshes only the invite state
            cooperationOrganizerViewHolder.bind(cooperationUserComposite.userComposite.user, cooperationUserComposite.invited)
        }

        // This is set again on every bind, partial ones included, so a recycled view always
        // reports the user at its current position.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(cooperationUserComposite.userComposite.user)
        }
    }

    private fun bindHolder(holder: CooperationOrganizerViewHolder, position: Int) {

    }

    fun updateInviteState(userUuid: String, nextInvite: Boolean): Job {
        return launch {
            val set = withContext(getDiffDispatcher()) {
                val list = arrayListOf<Int>()
                // Items are changed in place and every index whose uuid matches is collected, so
                // duplicate users all change; for example, matches at 2 and 5 yield {2, 5}, and no
                // match posts no notification.
                getCurrentList().forEachIndexed { index, any ->
                    val cooperationUserComposite = any as CooperationUserComposite
                    if (cooperationUserComposite.userComposite.user.uuid == userUuid) {
                        cooperationUserComposite.invited = nextInvite
                        list.add(index)
                    }
                }
                return@withContext list.toSet()
            }
            if (set.isNotEmpty()) {
                notifyPayloadDataChanged(set, 9)
            }
        }
    }
}
