/*
 * Pages through cooperation users in a diffing adapter, binding each one through the invited view
 * holder. The isUgc flag and the exit listener are passed down on every bind so the holder can
 * decide whether to offer the exit button. A tap on a row hands the row's user to
 * itemClickListener.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.bean.ah.a.CooperationUserComposite
import unnamed.UserBean
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3

class CooperationInvitedAdapter(private val isUgc: Boolean) :
    PageRecyclerDiffAdapter3<CooperationUserComposite, CooperationInvitedViewHolder>() {
    var itemClickListener: ((UserBean) -> Unit)? = null
    var exitCooperAlertListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CooperationInvitedViewHolder {
        return CooperationInvitedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CooperationInvitedViewHolder, position: Int) {
        val cooperationUser = getItem(position)
        holder.bind(cooperationUser, isUgc, exitCooperAlertListener)
        // The user is read from the item captured at bind time, not looked up again when the tap
        // happens.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(cooperationUser.userComposite.user)
        }
    }

    /**
     * Returns the default ConcatAdapter setup, so this adapter can sit beside others inside a
     * ConcatAdapter.
     */
    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }
}
