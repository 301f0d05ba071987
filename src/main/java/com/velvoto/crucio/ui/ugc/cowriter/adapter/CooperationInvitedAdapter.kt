/*
 * Paged diff adapter for the list of invited cooperation users. Each row is built and bound by
 * `CooperationInvitedViewHolder` with the `isUgc` flag and the exit listener. A tap on a whole row
 * passes that row's user to `itemClickListener`. `checkUserUpdate` refreshes only the rows whose
 * user data changed.
 */
package com.velvoto.crucio.ui.ugc.cowriter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import cooperations.CooperationUserComposite
import kotlinx.coroutines.withContext
import unnamed.User

internal class CooperationInvitedAdapter(private val isUgc: Boolean) :
    PageRecyclerDiffAdapter3<CooperationUserComposite, CooperationInvitedViewHolder>() {
    /**
     * This is read when the row is tapped, so setting it after binding still works.
     * `exitCooperAlertListener` is passed at bind time, so a later change only reaches rows bound
     * after it.
     */
    var itemClickListener: ((User) -> Unit)? = null
    var exitCooperAlertListener: (() -> Unit)? = null
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CooperationInvitedViewHolder {
        return CooperationInvitedViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CooperationInvitedViewHolder, position: Int) {
        val composite = getItem(position)
        holder.bind(composite, isUgc, exitCooperAlertListener)

        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(composite.user)
        }
    }

    /**
     * Indices come back unique and in ascending list order. For example, if `checkUserUpdate` is
     * true only for items 1 and 3, the differ is told about {1, 3}.
     */
    fun checkUserUpdate(users: Map<String, User>) = launch {
        // Collect the positions of items whose user changed, then refresh them
        getDiffer().notifyItemsChanged(withContext(getDispatcher()) {
            getItemList().mapIndexedNotNullTo(LinkedHashSet()) { index, item ->
                if (item.checkUserUpdate(users)) {
                    return@mapIndexedNotNullTo index
                }
                null
            }
        }, null)
    }

    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
