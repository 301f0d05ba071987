/*
 * Paged list adapter that shows one row per grab entry with its avatar, display name and amount.
 * Clicking a row hands its entry to the optional listener.
 */
package com.velvoto.crucio.feature.story.redpacket.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRedPacketBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import unnamed.ActionDispatcher
import unnamed.DimenUtils
import unnamed.GrabDataComposite
import unnamed.UserBean

class RedPacketAdapter : PageRecyclerDiffAdapter3<GrabDataComposite, RecyclerView.ViewHolder>() {
    var itemClickListener: ActionDispatcher? = null
    private val concatAdapterConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatAdapterConfig
    }

    /**
     * Every position gets the same holder type, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RedPacketViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as RedPacketViewHolder) {
            val composite = getItem(position)
            val user = composite.user
            binding.setup(user, composite.grabData.money)
            // The listener is read at click time, so one set after binding still takes effect, and
            // a null listener makes the click do nothing.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(composite)
            }
        }

    }

    companion object {
        private fun ItemRedPacketBinding.setup(user: UserBean, money: Int) {
            // The avatar URL is requested for a 43 dp size converted to pixels.
            avatarView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(43), user.avatarUuid))
            nameView.text = user.displayName()
            // Money is held in hundredths: 1234 becomes 12.34, followed by the 元 suffix.
            moneyView.text = "%.2f元".format(money / 100.0)
        }

    }
}
